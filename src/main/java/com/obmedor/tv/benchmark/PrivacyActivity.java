/*
 * Shows the privacy policy page bundled in the app's assets in a full-screen WebView, with the
 * action bar hidden.
 */
package com.obmedor.tv.benchmark;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

/** Shows the privacy policy from the app's assets. */
public class PrivacyActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy);

        //Remove title bar
        getSupportActionBar().hide();

        WebView wv = findViewById(R.id.wv);
        // A plain WebViewClient keeps link taps inside this WebView instead of handing them to
        // another app.
        wv.setWebViewClient(new WebViewClient());
        wv.loadUrl("file:///android_asset/privacy.html");
    }
}
