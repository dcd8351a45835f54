/*
 * Handles the JSON response for the thumbnail-name list. Every element of the "data" array is
 * appended to the static MainActivity.thumbnailNames, and the list is sorted afterwards.
 * VideoPlayActivity's videoPath field initializer indexes this list by
 * GridAdapter.selectedPosition, so the list must be filled before that activity is created.
 */
package com.dalnenex.magicvideostatus.AppContent.dashboard;

import java.util.Collections;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class VideoLoadListener implements Response.Listener<JSONObject> {
    final MainActivity activity;

    VideoLoadListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject response) {
        // A JSONException is only printed; entries added before it remain and the sort is skipped.
        try {
            JSONArray array = new JSONObject(response.toString()).getJSONArray("data");
            for (int i = 0; i < array.length(); i++) {
                MainActivity.thumbnailNames.add(String.valueOf(array.get(i)));
            }
            Collections.sort(MainActivity.thumbnailNames);
            for (int ii = 0; ii < MainActivity.thumbnailNames.size(); ii++) {
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
