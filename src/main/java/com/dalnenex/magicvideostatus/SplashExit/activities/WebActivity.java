/*
 * Shows the page at AppConfig.privacyLink in the layout's WebView, with JavaScript turned on and
 * navigation handed to a WebClient built on this activity.
 */
package com.dalnenex.magicvideostatus.SplashExit.activities;

import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import com.dalnenex.magicvideostatus.R;

import config.AppConfig;

/**
 * Shows the privacy policy page from the config inside a WebView.
 */
public class WebActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        WebView webView = findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebClient(this));
        // AdConfigLoader sets this static field from a non-empty "privacy_link"; until something
        // sets it, it is null.
        webView.loadUrl(AppConfig.privacyLink);
    }
}
