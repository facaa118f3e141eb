/*
 * Checks the splash screen under Robolectric: it starts MainActivity about 5 s after launch and
 * finishes, and where the locale's country is in the consent list of AppLovinSdkConfiguration it
 * first shows a consent dialog that cannot be cancelled, whose answer is stored through
 * AppLovinPrivacySettings.
 */
package com.obmedor.tv.benchmark;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.webkit.WebView;

import com.applovin.sdk.AppLovinPrivacySettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void opensMainActivityAfterFiveSeconds() throws Exception {
        long launched = SystemClock.uptimeMillis();
        SplashActivity splash = (SplashActivity) AppStart.launch();

        // The logo and title animations move the clock on while the splash opens.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(launched + 4999 - SystemClock.uptimeMillis()));
        // peekNextStartedActivity leaves the intent queued, unlike getNextStartedActivity below.
        assertNull(shadowOf(splash).peekNextStartedActivity());

        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    /**
     * Germany is in the consent country list, so the SDK configuration reports that the consent
     * dialog applies.
     */
    @Test
    @Config(qualifiers = "de-rDE")
    public void asksConsentInTheEea() throws Exception {
        SplashActivity splash = (SplashActivity) AppStart.launch();
        assertTrue(splash.consentDialog.isShowing());
        assertFalse(shadowOf(splash.consentDialog).isCancelable());
        WebView wv = splash.consentDialog.findViewById(R.id.wv);
        assertEquals("file:///android_asset/consent.html", shadowOf(wv).getLastLoadedUrl());

        // The 5 s pass while the dialog waits for an answer; the answer opens MainActivity.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertNull(shadowOf(splash).peekNextStartedActivity());
        assertTrue(splash.consentDialog.isShowing());

        splash.consentDialog.findViewById(R.id.btn_yes).performClick();
        // Yes stores consent as true, closes the dialog and, after idling, starts MainActivity.
        assertTrue(AppLovinPrivacySettings.hasUserConsent(splash));
        assertFalse(splash.consentDialog.isShowing());
        shadowOf(getMainLooper()).idle();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        // The dialog's no button still works on the closed dialog and stores consent as false.
        splash.consentDialog.findViewById(R.id.btn_no).performClick();
        assertFalse(AppLovinPrivacySettings.hasUserConsent(splash));
    }

    /**
     * The United States is not in the list, so no dialog shows and consent is recorded as given.
     */
    @Test
    @Config(qualifiers = "en-rUS")
    public void recordsConsentElsewhere() throws Exception {
        SplashActivity splash = (SplashActivity) AppStart.launch();
        assertFalse(splash.consentDialog.isShowing());
        assertTrue(AppLovinPrivacySettings.hasUserConsent(splash));
    }
}
