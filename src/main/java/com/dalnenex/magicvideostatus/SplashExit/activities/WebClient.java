/*
 * WebViewClient for WebActivity: http and https links load inside the WebView, any other scheme
 * goes to an outside app through ACTION_VIEW, and load errors show their description as a toast.
 */
package com.dalnenex.magicvideostatus.SplashExit.activities;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

class WebClient extends WebViewClient {
    final WebActivity webActivity;

    WebClient(WebActivity webActivity) {
        this.webActivity = webActivity;
    }

    @Override
    public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
        Toast.makeText(webActivity, description, Toast.LENGTH_SHORT).show();
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        if (url.startsWith("http:") || url.startsWith("https:")) {
            // false lets the WebView load the page itself.
            return false;
        }
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
        // With no app for the scheme, the link is only dropped.
        try {
            webActivity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.e("WebClient", e.toString());
        }
        // true tells the WebView the URL was handled, so it does not try to load a scheme such as
        // mailto or tel itself.
        return true;
    }
}
