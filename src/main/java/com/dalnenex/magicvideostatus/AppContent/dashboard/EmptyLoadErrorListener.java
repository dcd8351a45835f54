package com.dalnenex.magicvideostatus.AppContent.dashboard;

import network.Response;
import network.VolleyError;

/**
 * Load errors for this request are ignored.
 */
class EmptyLoadErrorListener implements Response.ErrorListener {
    final MainActivity activity;

    EmptyLoadErrorListener(MainActivity videolistActivity) {
        this.activity = videolistActivity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
    }
}
