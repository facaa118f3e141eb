// Stand-in for the AppLovin ad SDK, an ad service that is not rebuilt here: only what the app calls.
package com.applovin.mediation.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdListener;

/**
 * An interstitial that shows nothing. Each load succeeds and makes it ready; showing it reports it
 * displayed, then hidden, as when the person closes it. Callbacks come later on the main looper.
 */
public class MaxInterstitialAd {
    private static final MaxAd AD = () -> MaxAdFormat.INTERSTITIAL;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private MaxAdListener listener;
    private boolean ready;

    public MaxInterstitialAd(String adUnitId, Activity activity) {}

    public void setListener(MaxAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        handler.post(() -> {
            ready = true;
            listener.onAdLoaded(AD);
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void showAd() {
        if (ready) {
            ready = false;
            handler.post(() -> listener.onAdDisplayed(AD));
            handler.post(() -> listener.onAdHidden(AD));
        }
    }

    /** Drops the loaded ad and every callback still to come. */
    public void destroy() {
        ready = false;
        handler.removeCallbacksAndMessages(null);
    }
}
