/*
 * Handles a successful JSON response for the shared-names list. It reads the "data" array and
 * appends each element's string form to the static MainActivity.sharedNames. It then sorts the
 * whole list. VideoPlayActivity.startDownload later takes its download URL from this list at
 * GridAdapter.selectedPosition.
 */
package com.dalnenex.magicvideostatus.AppContent.dashboard;

import java.util.Collections;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class AudioLoadListener implements Response.Listener<JSONObject> {
    final MainActivity activity;

    AudioLoadListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject response) {
        // Entries are appended without clearing the list first. A JSONException part-way through
        // leaves the earlier entries added and unsorted.
        try {
            JSONArray array = new JSONObject(response.toString()).getJSONArray("data");
            for (int i = 0; i < array.length(); i++) {
                MainActivity.sharedNames.add(String.valueOf(array.get(i)));
            }
            Collections.sort(MainActivity.sharedNames);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
