/*
 * Volley error listener that hides MainActivity's loading progress; it does not send the request
 * again.
 */
package com.dalnenex.magicvideostatus.AppContent.dashboard;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class RetryLoadErrorListener implements Response.ErrorListener {
    final MainActivity activity;

    RetryLoadErrorListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        this.activity.hideProgress();
    }
}
