// Stand-in for the AppLovin ad SDK, an ad service that is not rebuilt here: only what the app calls.
package com.applovin.sdk;

import android.content.Context;

import java.util.Arrays;
import java.util.List;

public class AppLovinSdkConfiguration {
    public enum ConsentDialogState { UNKNOWN, APPLIES, DOES_NOT_APPLY }

    /** The EEA and the UK, where the consent rules hold. */
    private static final List<String> CONSENT_COUNTRIES = Arrays.asList(("AT BE BG HR CY CZ DK EE FI FR DE GR"
            + " HU IE IT LV LT LU MT NL PL PT RO SK SI ES SE IS LI NO GB").split(" "));

    private final ConsentDialogState consentDialogState;

    AppLovinSdkConfiguration(Context context) {
        String country = context.getResources().getConfiguration().getLocales().get(0).getCountry();
        consentDialogState = CONSENT_COUNTRIES.contains(country)
                ? ConsentDialogState.APPLIES : ConsentDialogState.DOES_NOT_APPLY;
    }

    public ConsentDialogState getConsentDialogState() {
        return consentDialogState;
    }
}
