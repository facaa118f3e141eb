/*
 * Checks the home screen under Robolectric after AppStart.startApp has passed through the splash,
 * so each test begins with MainActivity open and its interstitial loaded. The interstitial class
 * used here reports loads, displays and hides through posts to the main looper, so tests idle the
 * looper to let an ad finish before checking what the screen started. noAdReady swaps in an
 * unloaded interstitial for tests where a button should act at once.
 */
package com.obmedor.tv.benchmark;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.applovin.mediation.ads.MaxInterstitialAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private MainActivity main;

    @Before
    public void openHome() throws Exception {
        main = (MainActivity) AppStart.startApp();
    }

    /** Leaves the home screen with an interstitial that has not loaded. */
    private void noAdReady() {
        // A fresh interstitial whose loadAd was never called stays not ready; giving it the
        // activity as listener lets any load started later report to the screen.
        main.interstitialAd = new MaxInterstitialAd(main.getString(R.string.inter_id), main);
        main.interstitialAd.setListener(main);
    }

    private void idleFor(long millis) {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private Intent started() {
        // Each started intent is returned once, so a second call sees the next one or null.
        return shadowOf(main).getNextStartedActivity();
    }

    /**
     * At xhdpi the density is 2, so dpToPx gives the expected 600 by 500 pixels from 300 by 250 dp
     * (Math.round(300 * 2.0) = 600).
     */
    @Test
    @Config(qualifiers = "xhdpi")
    public void showsAdsAndClosesTheLoadingDialog() {
        assertFalse(main.loadingDialog.isShowing());
        assertEquals(R.id.banner_main, ((View) main.bannerAdView.getParent()).getId());
        assertEquals(R.id.rect_main, ((View) main.rectAdView.getParent()).getId());
        assertEquals(600, main.rectAdView.getLayoutParams().width);
        assertEquals(500, main.rectAdView.getLayoutParams().height);
        assertEquals(View.GONE, main.iconImage.getVisibility());

        // Without an ad, DelayedLoadTask closes the dialog 5 s after the screen opened.
        main.loadingDialog.show();
        idleFor(4900);
        assertTrue(main.loadingDialog.isShowing());
        idleFor(100);
        assertFalse(main.loadingDialog.isShowing());
    }

    @Test
    public void startOpensArticleListAfterTheInterstitial() {
        assertTrue(main.interstitialAd.isReady());
        main.startButton.performClick();
        // With a ready ad the click only shows it; idleFor(0) runs the posted display and hide
        // callbacks, and the hide opens the article list.
        assertNull(started());
        idleFor(0);
        assertEquals(StartActivity.class.getName(), started().getComponent().getClassName());

        noAdReady();
        main.startButton.performClick();
        assertEquals(StartActivity.class.getName(), started().getComponent().getClassName());
    }

    @Test
    public void privacyOpensThePolicy() throws Exception {
        noAdReady();
        main.privacyButton.performClick();
        WebView wv = AppStart.next(main).findViewById(R.id.wv);
        assertEquals("file:///android_asset/privacy.html", shadowOf(wv).getLastLoadedUrl());
    }

    @Test
    public void shareOffersTheStoreLink() {
        noAdReady();
        main.shareButton.performClick();
        Intent chooser = started();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The shared text is a plain-text SEND wrapped in a chooser, so the send intent is read
        // from the chooser's EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT)
                .endsWith("https://play.google.com/store/apps/details?id=com.obmedor.tv.benchmark"));
        assertEquals(main.getString(R.string.app_name), send.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void rateOpensTheStoreOrItsWebPage() {
        noAdReady();
        main.rateButton.performClick();
        assertEquals("market://details?id=com.obmedor.tv.benchmark", started().getDataString());

        // No app takes market: links, a browser takes the web page.
        String page = "http://play.google.com/store/apps/details?id=com.obmedor.tv.benchmark";
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(main.getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(page)), browser);
        // With checkActivities on, starting an intent that no activity resolves throws
        // ActivityNotFoundException, so the market: link fails and the click must fall back to the
        // web page that the browser entry resolves.
        shadowOf(main.getApplication()).checkActivities(true);
        main.rateButton.performClick();
        assertEquals(page, started().getDataString());
    }

    @Test
    public void backShowsTheInterstitialThenAsksToExit() {
        main.onBackPressed();
        assertFalse(main.exitDialog.isShowing());
        // The exit dialog waits for the interstitial's hide callback, which idleFor(0) delivers.
        idleFor(0);
        assertTrue(main.exitDialog.isShowing());
        TextView title = main.exitDialog.findViewById(R.id.exit_title);
        assertEquals(main.getString(R.string.exit_title), title.getText().toString());

        main.noButton.performClick();
        assertFalse(main.exitDialog.isShowing());
        assertFalse(main.isFinishing());

        main.onBackPressed();
        assertTrue(main.exitDialog.isShowing());

        // After declining, a button still opens its own screen behind the interstitial.
        main.noButton.performClick();
        main.startButton.performClick();
        idleFor(0);
        assertEquals(StartActivity.class.getName(), started().getComponent().getClassName());

        main.onBackPressed();
        assertTrue(main.exitDialog.isShowing());
        // The screen finishes without idling, as yes leads straight to the finishing branch of
        // back.
        main.yesButton.performClick();
        assertTrue(main.isFinishing());
    }

    @Test
    public void resumingReleasesTheFormerInterstitial() {
        MaxInterstitialAd former = main.interstitialAd;
        main.onPause();
        main.onResume();
        // Resuming destroys the former ad, dropping its loaded state, and the new one is ready
        // only after its posted load runs.
        assertFalse(former.isReady());
        idleFor(0);
        assertTrue(main.interstitialAd.isReady());
    }

    @Test
    public void reloadsTheInterstitialAfterFourSecondsOnTheSecondFailure() {
        noAdReady();
        // One failure is already counted, so this failure is the second; the reload it schedules
        // is due 4000 ms later, not ready at 3999 ms and ready once the clock reaches 4000, when
        // idling runs the load and its posted callback together.
        main.adRetryCount = 1;
        main.onAdLoadFailed(main.getString(R.string.inter_id), null);
        idleFor(3999);
        assertFalse(main.interstitialAd.isReady());
        idleFor(1);
        assertTrue(main.interstitialAd.isReady());
    }
}
