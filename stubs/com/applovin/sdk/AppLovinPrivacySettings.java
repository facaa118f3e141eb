// Stand-in for the AppLovin ad SDK, an ad service that is not rebuilt here: only what the app calls.
package com.applovin.sdk;

import android.content.Context;
import android.content.SharedPreferences;

/** Keeps each privacy flag in the app's SharedPreferences. */
public class AppLovinPrivacySettings {
    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences("applovin_privacy", Context.MODE_PRIVATE);
    }

    private static void put(String key, boolean value, Context context) {
        preferences(context).edit().putBoolean(key, value).apply();
    }

    public static void setHasUserConsent(boolean hasUserConsent, Context context) {
        put("has_user_consent", hasUserConsent, context);
    }

    public static boolean hasUserConsent(Context context) {
        return preferences(context).getBoolean("has_user_consent", false);
    }

    public static void setIsAgeRestrictedUser(boolean isAgeRestrictedUser, Context context) {
        put("is_age_restricted_user", isAgeRestrictedUser, context);
    }

    public static void setDoNotSell(boolean doNotSell, Context context) {
        put("do_not_sell", doNotSell, context);
    }
}
