/*
 * Shows a single article, with an image, a title and an HTML body read from the launching Intent,
 * between a stretched adaptive banner and a 300x250 MREC ad. It also puts an interstitial in front
 * of leaving. The activity is the listener for all three ad objects, so the load callbacks fire
 * for each of them and share one retry counter. The first back press while an interstitial is
 * ready sets mpAction to "exit" and shows the ad. When the ad is dismissed, onAdHidden calls
 * onBackPressed again, and this time it goes through to the default back handling.
 */
package com.obmedor.tv.benchmark;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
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
import com.squareup.picasso.Picasso;

import java.util.concurrent.TimeUnit;

public class ContenuActivity extends AppCompatActivity implements MaxAdListener, MaxAdViewAdListener {

    public TextView titleView, contentView;
    public ImageView topImage;
    public MaxInterstitialAd interstitialAd;
    /**
     * Counts consecutive load failures across the banner, MREC and interstitial alike. Any
     * successful load puts it back to 0.
     */
    public int adRetryCount;
    /**
     * Once true, onBackPressed skips the ad branch, so the next call reaches super.onBackPressed
     * and cannot show a second ad.
     */
    public boolean exitRequested = false;
    /**
     * Stays "" until the first back press that shows an ad. After that it is "exit", which
     * onAdHidden reads to resume leaving.
     */
    public String mpAction;

    public MaxAdView bannerAdView;
    public MaxAdView rectAdView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //Prevent screenshots and screen recording
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);

        setContentView(R.layout.activity_contenu);

        //Remove title bar
        getSupportActionBar().hide();

        // Loading starts right away so an interstitial can be ready by the time the user presses
        // back. If none is ready, back behaves normally.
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

        // Add the adView to the RL_AdViewContenu container
        ViewGroup RL_AdViewContenu = findViewById( R.id.banner_contenu );
        RL_AdViewContenu.addView( bannerAdView );

        // Load the ad
        bannerAdView.loadAd();

        // Rect Ad
        rectAdView = new MaxAdView(getString(R.string.rect_id), MaxAdFormat.MREC, this);
        rectAdView.setListener(this);

        // Converts the fixed 300x250 dp MREC size to pixels for this screen's density, for example
        // 600x500 px at a density of 2.0.
        int width = AppLovinSdkUtils.dpToPx(this, 300);
        int height = AppLovinSdkUtils.dpToPx(this, 250);

        rectAdView.setLayoutParams(new FrameLayout.LayoutParams(width, height));

        ViewGroup rectAdViewContainer = findViewById( R.id.rect_view);
        rectAdViewContainer.addView(rectAdView);

        rectAdView.loadAd();


        mpAction = "";

        Intent intent = getIntent();

        // The extra keys "imageUrl", "Content" and "Title" must match the ones the launching
        // activity puts. An extra that is absent comes back as null.
        String ImageUrl = intent.getStringExtra("imageUrl");
        String HtmlContent = intent.getStringExtra("Content");
        String Title = intent.getStringExtra("Title");

        topImage = findViewById(R.id.image_top);
        titleView = findViewById(R.id.text_title);
        contentView = findViewById(R.id.text_content);

        Picasso.get().load(ImageUrl).into(topImage);
        titleView.setText(Title);
        // The single-argument fromHtml turns the HTML into styled text for the TextView.
        contentView.setText(Html.fromHtml(HtmlContent));


    }

    @Override
    public void onAdLoaded(final MaxAd ad) {
        // Reset retry attempt
        adRetryCount = 0;

        // isAdViewAd is true for both banner and MREC loads, but only the banner's visibility is
        // set here. Interstitial loads skip this step.
        if (ad.getFormat().isAdViewAd()) {
            bannerAdView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onAdLoadFailed(final String adUnitId, final MaxError error) {
        // Retry loading the interstitial with exponentially higher delays, up to a maximum delay (in this case 64 seconds)

        adRetryCount++;
        // The delay in seconds is 2^min(6, n): 2 s after the 1st failure, 4 s after the 2nd, 32 s
        // after the 5th, and 64 s from the 6th failure on. The retry reloads the interstitial
        // whichever ad unit failed.
        long delayMillis = TimeUnit.SECONDS.toMillis( (long) Math.pow(2, Math.min(6, adRetryCount) ) );

        // The no-argument Handler posts to the Looper of the thread running this callback.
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

        // Requests the next interstitial so one can be ready again later.
        interstitialAd.loadAd();

        // The ad interrupted a back press, so leaving resumes here.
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
        // The ad branch runs only when an ad is ready and the exit path has not already been
        // taken.
        if (interstitialAd.isReady() && !exitRequested) {

            if (mpAction.equals("exit")){
                // Set before the recursive call so the nested call fails the check above and falls
                // through to super.onBackPressed.
                exitRequested = true;
                onBackPressed();
            }else {
                // Recorded before showAd so that onAdHidden knows to continue leaving after the
                // user closes the ad.
                mpAction = "exit";
                interstitialAd.showAd();
            }

        } else {
            super.onBackPressed();
        }
    }
}
