// Stand-in for the AppLovin ad SDK, an ad service that is not rebuilt here: only what the app calls.
package com.applovin.mediation;

public enum MaxAdFormat {
    BANNER, MREC, INTERSTITIAL;

    public boolean isAdViewAd() {
        return this != INTERSTITIAL;
    }
}
