/*
 * Shows an animated logo and title full-screen while the AppLovin SDK is set up for MAX mediation,
 * with privacy flags applied both before and after initialization. If the SDK reports that consent
 * applies, a non-cancelable dialog shows a bundled consent page and records the user's answer.
 * Otherwise, consent is recorded as given. After 5 s, a separate timer opens MainActivity and
 * finishes this activity. If the consent dialog is still open at that moment, the timer waits for
 * it to be dismissed.
 */
package com.obmedor.tv.benchmark;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.applovin.sdk.AppLovinPrivacySettings;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;

import java.util.Collections;

public class SplashActivity extends AppCompatActivity {



    public Animation topAnimation;
    public Animation bottomAnimation;

    public ImageView logoImage;
    public TextView titleView;

    public Dialog consentDialog;

    /**
     * Created when the activity is constructed. onDestroy clears every callback posted to it.
     */
    public Handler handler = new Handler();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //Full screen
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN , WindowManager.LayoutParams.FLAG_FULLSCREEN );

        setContentView(R.layout.activity_splash);
        //Remove title bar
        getSupportActionBar().hide();

        // Created before initialization starts, so the init callback and the 5 s timer both use
        // this one instance and the timer can check whether it is showing.
        consentDialog = new Dialog(this);

        AppLovinSdk.getInstance(this).setMediationProvider("max");
        AppLovinSdk.getInstance(this).getSettings().setVerboseLogging(true);
        AppLovinSdk.getInstance(this).getSettings().setTestDeviceAdvertisingIds(Collections.singletonList("YOUR_TEST_DEVICE_ADVERTISING_ID"));

        // Set before initializeSdk and set again in its callback, so the same values apply on both
        // sides of initialization.
        AppLovinPrivacySettings.setIsAgeRestrictedUser( false, this );
        AppLovinPrivacySettings.setDoNotSell( false, this );

        AppLovinSdk.initializeSdk(this, new AppLovinSdk.SdkInitializationListener() {
            @Override
            public void onSdkInitialized(final AppLovinSdkConfiguration configuration)
            {
                AppLovinPrivacySettings.setIsAgeRestrictedUser( false, SplashActivity.this );
                AppLovinPrivacySettings.setDoNotSell( false, SplashActivity.this );
                // AppLovin SDK is initialized, ask for consent where it applies
                if( configuration.getConsentDialogState() == AppLovinSdkConfiguration.ConsentDialogState.APPLIES )
                {
                    consentDialog.setContentView(R.layout.dialog_consent);
                    consentDialog.setCancelable(false);
                    // With a WebViewClient set, links in the consent page load inside this
                    // WebView.
                    WebView wv = consentDialog.findViewById(R.id.wv);
                    wv.setWebViewClient(new WebViewClient());
                    // The consent page is read from the app's assets folder.
                    wv.loadUrl("file:///android_asset/consent.html");

                    Button yesButton = consentDialog.findViewById(R.id.btn_yes);
                    Button noButton = consentDialog.findViewById(R.id.btn_no);

                    yesButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Records consent, then dismisses the dialog. The dismiss also fires
                            // any listener the timer has attached.
                            AppLovinPrivacySettings.setHasUserConsent( true, SplashActivity.this );
                            consentDialog.dismiss();
                        }
                    });

                    noButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            AppLovinPrivacySettings.setHasUserConsent( false, SplashActivity.this );
                            consentDialog.dismiss();
                        }
                    });

                    consentDialog.show();
                }
                else
                {
                    // Consent is recorded as given for every consent-dialog state other than
                    // APPLIES.
                    AppLovinPrivacySettings.setHasUserConsent( true, SplashActivity.this );
                }
            }
        });

        topAnimation = AnimationUtils.loadAnimation(SplashActivity.this, R.anim.top_animation);
        bottomAnimation = AnimationUtils.loadAnimation(SplashActivity.this, R.anim.bottom_animation);

        logoImage = findViewById(R.id.imageView);
        titleView = findViewById(R.id.titel);

        // The two animations are loaded from anim resources and play on the logo and title while
        // the timer runs.
        logoImage.setAnimation(topAnimation);
        titleView.setAnimation(bottomAnimation);

        //Continue to the other activity after 5s
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // This timer is independent of SDK initialization, so the consent dialog may still
                // be showing. MainActivity then opens once it has been answered.
                if (consentDialog.isShowing()) {
                    // Inside the lambda, run() is the enclosing Runnable's run. After the dialog
                    // is dismissed it runs again, finds the dialog closed, and continues to
                    // MainActivity.
                    consentDialog.setOnDismissListener(dialog -> run());
                    return;
                }
                Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                startActivity(intent);
                // Finishing here removes the splash from the back stack, so back from MainActivity
                // does not return to it.
                finish();

            }
        }, 5000);

    }

    @Override
    public void onDestroy() {
        // Leaving the splash before the 5 s are up cancels the move to MainActivity.
        handler.removeCallbacksAndMessages(null);
        // Because the pending timer is removed first, a destroyed splash never starts
        // MainActivity.
        super.onDestroy();
    }
}
