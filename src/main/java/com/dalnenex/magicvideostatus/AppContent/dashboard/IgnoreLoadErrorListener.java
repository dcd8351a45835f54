package com.dalnenex.magicvideostatus.AppContent.dashboard;

import network.Response;
import network.VolleyError;

/**
 * Load errors for this request are ignored.
 */
class IgnoreLoadErrorListener implements Response.ErrorListener {
    final MainActivity activity;

    IgnoreLoadErrorListener(MainActivity videolistActivity) {
        this.activity = videolistActivity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
    }
}
