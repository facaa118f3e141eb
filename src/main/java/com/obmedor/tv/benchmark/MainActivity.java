/*
 * Runs the home screen: start, privacy, share and rate buttons, a banner, an MREC and an
 * interstitial. It holds up a non-cancelable loading dialog and posts a DelayedLoadTask for 5 s
 * later. Each button first checks whether an interstitial is ready. If one is, navigateAfterAd
 * stores the action in mpAction and shows the ad, and onAdHidden then carries out that action. If
 * not, the action runs at once. Back presses follow the same path with "exit", and end in a custom
 * exit dialog.
 */
package com.obmedor.tv.benchmark;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.sdk.AppLovinSdkUtils;

import java.util.concurrent.TimeUnit;

public class MainActivity extends AppCompatActivity implements MaxAdListener, MaxAdViewAdListener {

    public Button privacyButton, noButton, yesButton, rateButton, shareButton, startButton;
    public Dialog exitDialog;
    public ImageView iconImage;
    public ProgressDialog loadingDialog;
    /**
     * Shared by every ad this activity listens to. It grows on each failed load and is reset by
     * any successful one.
     */
    public int adRetryCount;
    /**
     * Becomes true on the second "exit" request in a row, and from then on onBackPressed goes to
     * the dialog branch instead of showing another ad.
     */
    public boolean exitAfterAd;
    /**
     * Starts false, so the exit-dialog branch is taken until it is set to true.
     */
    public Boolean exitDialogShown = false;

    public MaxInterstitialAd interstitialAd;
    public MaxAdView bannerAdView;
    public MaxAdView rectAdView;

    /**
     * Holds the action a visible interstitial has put off. It keeps its last value until the next
     * navigateAfterAd call replaces it.
     */
    public String mpAction = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //Prevent screenshots and screen recording
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);

        setContentView(R.layout.activity_main);

        //Remove title bar
        getSupportActionBar().hide();

        loadingDialog = new ProgressDialog(this);
        loadingDialog.setMessage("Loading..");
        loadingDialog.setTitle("Getting Data");
        loadingDialog.setIndeterminate(true);
        loadingDialog.setCancelable(false);
        // Not cancelable, so it stays up until onAdLoaded dismisses it or something else does.
        loadingDialog.show();
        new Handler().postDelayed(
                new DelayedLoadTask(this), 5000
        );

        interstitialAd = new MaxInterstitialAd(getString(R.string.inter_id), this);
        interstitialAd.setListener(this);
        interstitialAd.loadAd();

        // Banner Ad

        bannerAdView = new MaxAdView(getString(R.string.banner_id), this);
        bannerAdView.setListener(this);

        // Stretch to the width of the screen
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        bannerAdView.setLayoutParams( params );

        // Use an adaptive banner
        bannerAdView.setExtraParameter( "adaptive_banner", "true" );

        // Add the bannerAdView to the RL_AdView container
        ViewGroup RL_AdView = findViewById( R.id.banner_main );
        RL_AdView.addView( bannerAdView );

        // Load the ad
        bannerAdView.loadAd();

        // Rect Ad
        rectAdView = new MaxAdView(getString(R.string.rect_id), MaxAdFormat.MREC, this);
        rectAdView.setListener(this);

        int width = AppLovinSdkUtils.dpToPx(this, 300);
        int height = AppLovinSdkUtils.dpToPx(this, 250);

        rectAdView.setLayoutParams(new FrameLayout.LayoutParams(width, height));

        ViewGroup rectAdViewContainer = findViewById( R.id.rect_main );
        rectAdViewContainer.addView(rectAdView);

        rectAdView.loadAd();



        exitAfterAd = false;

        exitDialog = new Dialog(this);

        iconImage = findViewById(R.id.iconImg);
        rateButton = findViewById(R.id.btn_rate);
        shareButton = findViewById(R.id.btn_share);
        startButton = findViewById(R.id.btn_start);
        privacyButton = findViewById(R.id.btn_privacy);

        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The same ready check appears in each handler below: with an ad ready, the action
                // waits for onAdHidden; without one, it runs immediately.
                if (interstitialAd.isReady()){
                    navigateAfterAd("start");
                }else {
                    startActivity(new Intent(MainActivity.this, StartActivity.class));
                }
            }
        });

        privacyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (interstitialAd.isReady()){
                    navigateAfterAd("privacy");
                }else {
                    startActivity(new Intent(MainActivity.this, PrivacyActivity.class));
                }
            }
        });

        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (interstitialAd.isReady()){
                    navigateAfterAd("share");
                }else {
                    shareApp();
                }

            }
        });

        rateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (interstitialAd.isReady()){
                    navigateAfterAd("rate");
                }else {
                    rateApp();
                }

            }
        });


    }

    /**
     * The market: URI is handed to a store app. If no activity can handle it,
     * ActivityNotFoundException sends the same package id to a web URL instead.
     */
    public final void rateApp() {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri
                    .parse("market://details?id=" + getPackageName())));
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri
                    .parse("http://play.google.com/store/apps/details?id="
                            + getPackageName())));
        }
    }

    /**
     * Sends a plain-text ACTION_SEND through a chooser. The body carries this app's package id,
     * and the subject is the app name.
     */
    public final void shareApp() {
        //Sharing single text
        Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        String shareBody = "Check this out! https://play.google.com/store/apps/details?id=" + getPackageName();
        String shareSub = this.getResources().getString(R.string.app_name);
        sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
        sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, shareSub);
        startActivity(Intent.createChooser(sharingIntent, "Share using..."));
    }

    /**
     * Once mpAction is "exit", leaving shows no further ad. exitAfterAd is set instead, and back
     * handling goes straight to the exit dialog branch. Other actions still show the ad.
     */
    public final void navigateAfterAd(String action) {
        if (mpAction.equals("exit") && action.equals("exit")){
            // Setting this before the call is what ends the loop. Otherwise onBackPressed would
            // come back here every time while an ad is ready.
            exitAfterAd = true;
            onBackPressed();
        }else {
            // For example, the first back press gives mpAction = "exit" and shows the ad. After it
            // is hidden, the next exit request takes the branch above.
            mpAction = action;
            interstitialAd.showAd();
        }
    }

    @Override
    public void onAdLoaded(final MaxAd ad) {
        // Reset retry attempt
        adRetryCount = 0;

        // True for banner and MREC loads. The first ad-view load shows the banner and hides
        // iconImage.
        if (ad.getFormat().isAdViewAd()) {
            bannerAdView.setVisibility(View.VISIBLE);
        }

        if (ad.getFormat().isAdViewAd()) {
            iconImage.setVisibility(View.GONE);
        }

        // Any load, the interstitial included, dismisses the loading dialog. The isShowing check
        // keeps later loads from dismissing it again.
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }


    }

    @Override
    public void onAdLoadFailed(final String adUnitId, final MaxError error) {
        // Retry loading the interstitial with exponentially higher delays, up to a maximum delay (in this case 64 seconds)

        adRetryCount++;
        // Waits 2^min(6, n) seconds: 2, 4, 8, 16, 32, then 64 s for every failure from the 6th on.
        // The retry reloads the interstitial even when the failure came from the banner or MREC.
        long delayMillis = TimeUnit.SECONDS.toMillis( (long) Math.pow(2, Math.min(6, adRetryCount) ) );

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                interstitialAd.loadAd();
            }
        }, delayMillis);
    }

    @Override
    public void onAdDisplayFailed(final MaxAd ad, final MaxError error) {
        // Ad failed to display, load the next ad
        interstitialAd.loadAd();
    }

    @Override
    public void onAdDisplayed(final MaxAd ad) {}

    @Override
    public void onAdClicked(final MaxAd ad) {}

    @Override
    public void onAdHidden(final MaxAd ad) {

        interstitialAd.loadAd();

        interstitialAd.loadAd();

        // Only one of these checks can match, because mpAction holds a single value. The deferred
        // action runs only after the user has closed the ad.
        if (mpAction.equals("start")){
            startActivity(new Intent(MainActivity.this, StartActivity.class));
        }

        if (mpAction.equals("share")){
            shareApp();
        }

        if (mpAction.equals("rate")){
            rateApp();
        }

        if (mpAction.equals("privacy")){
            startActivity(new Intent(MainActivity.this, PrivacyActivity.class));
        }

        // Re-enters the back handling. From there, either navigateAfterAd sets exitAfterAd, or,
        // with no ad ready, the exit dialog opens.
        if (mpAction.equals("exit")){
            onBackPressed();
        }

    }

    @Override
    public void onAdExpanded(final MaxAd ad) {}

    @Override
    public void onAdCollapsed(final MaxAd ad) {}

    @Override
    public void onBackPressed() {
        // Tracing a first back press with an ad ready: navigateAfterAd("exit") shows the ad.
        // onAdHidden calls back in, and the path reaches the dialog through exitAfterAd or through
        // the ad not being ready.
        if (interstitialAd.isReady() && !exitAfterAd) {
            navigateAfterAd("exit");
        } else if (!exitDialogShown) {
            exitDialog.setCancelable(true);
            exitDialog.setContentView(R.layout.dialog_exit);
            exitDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            noButton = exitDialog.findViewById(R.id.btn_no);
            yesButton = exitDialog.findViewById(R.id.btn_yes);
            TextView exit_title =  exitDialog.findViewById(R.id.exit_title);
            exit_title.setText(R.string.exit_title);

            // The listeners are given this activity so the dialog buttons can act on it.
            noButton.setOnClickListener(new ExitCancelListener(this));
            yesButton.setOnClickListener(new ExitConfirmListener(this));

            exitDialog.show();

        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        // Releases the interstitial when the activity is torn down. onResume creates a new one
        // whenever the activity returns.
        interstitialAd.destroy();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        // Interstitial Ad

        interstitialAd.destroy();
        // onResume also runs right after onCreate, so the interstitial made there is destroyed and
        // replaced at once. Every return to this screen starts a fresh load and drops any ad
        // already loaded.
        interstitialAd = new MaxInterstitialAd(getString(R.string.inter_id), this);
        interstitialAd.setListener(this);
        interstitialAd.loadAd();

        super.onResume();

    }

}
