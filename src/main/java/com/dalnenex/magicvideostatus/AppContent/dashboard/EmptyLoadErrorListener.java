/*
 * Volley error listener that ignores the error entirely: nothing is logged and no progress view is
 * hidden.
 */
package com.dalnenex.magicvideostatus.AppContent.dashboard;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class EmptyLoadErrorListener implements Response.ErrorListener {
    final MainActivity activity;

    EmptyLoadErrorListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
    }
}
