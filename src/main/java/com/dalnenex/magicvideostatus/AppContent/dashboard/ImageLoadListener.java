/*
 * Handles the JSON response for the video-name list. Each element of the "data" array goes into
 * the static MainActivity.videoNames. The list is sorted afterwards, and the activity's progress
 * indicator is hidden in every outcome.
 */
package com.dalnenex.magicvideostatus.AppContent.dashboard;

import java.util.Collections;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ImageLoadListener implements Response.Listener<JSONObject> {
    final MainActivity activity;

    ImageLoadListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject response) {
        try {
            JSONArray array = new JSONObject(response.toString()).getJSONArray("data");
            for (int i = 0; i < array.length(); i++) {
                MainActivity.videoNames.add(String.valueOf(array.get(i)));
                // Runs once per element, so three entries cause three adapter setups, all before
                // the list is sorted.
                this.activity.setupAdapter();
            }
            Collections.sort(MainActivity.videoNames);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Outside the try, so the progress indicator is hidden after a parse error as well as
        // after success.
        this.activity.hideProgress();
    }
}
