/*
 * Handles a tap on a filter in the filter list. It highlights the tapped item, shows a panel,
 * records the position and, for positions 1 to 16, builds a new image processor from a
 * FilterProvider factory. The preview itself is deferred to a runnable posted two seconds later,
 * which reads the recorded position and processor from the activity and hides the panel again. The
 * two pass state to each other only through fields on the activity.
 */
package com.dalnenex.magicvideostatus.AppContent.Editor.Activities;

import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import filter.FilterProvider;

class FilterItemClickListener implements AdapterView.OnItemClickListener {
    final ImageEditingActivity activity;

    FilterItemClickListener(ImageEditingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The panel stays visible until the delayed runnable hides it, so it covers the two-second
        // wait after each tap.
        activity.cardPanel.setVisibility(View.VISIBLE);
        activity.filterAdapter.setSelectedPosition(position);
        // notifyDataSetChanged makes the list rebind its rows so the new selection can be drawn.
        activity.filterAdapter.notifyDataSetChanged();

        // Stored on the activity because the delayed runnable reads the position from there rather
        // than from this call.
        activity.selectedIndex = position;

        // Position 0 leaves imageProcessor as it was and only sets shadowEnabled; positions
        // outside 0 to 16 match no case, so they change neither field before the preview is
        // posted.
        switch (position) {
            case 0:
                activity.shadowEnabled = true;
                Log.i("", "onItemClick: " + activity.selectedIndex);
                break;

            case 1:
                // Each tap on a filtered position builds a fresh processor from the application
                // context, replacing the one from the previous tap.
                activity.imageProcessor = FilterProvider.createFirstFilter(activity.getApplicationContext());
                Log.i("", "onItemClick: " + activity.selectedIndex);
                break;

            case 2:
                activity.imageProcessor = FilterProvider.createSecondFilter(activity.getApplicationContext());
                Log.i("", "onItemClick: " + activity.selectedIndex);
                break;

            case 3:
                activity.imageProcessor = FilterProvider.createThirdFilter(activity.getApplicationContext());
                Log.i("", "onItemClick: " + activity.selectedIndex);
                break;

            case 4:
                activity.imageProcessor = FilterProvider.createFourthFilter(activity.getApplicationContext());
                Log.i("", "onItemClick: " + activity.selectedIndex);
                break;

            case 5:
                activity.imageProcessor = FilterProvider.createFifthFilter(activity.getApplicationContext());
                Log.i("", "onItemClick: " + activity.selectedIndex);
                break;

            case 6:
                activity.imageProcessor = FilterProvider.createSixthFilter(activity.getApplicationContext());
                Log.i("", "onItemClick: " + activity.selectedIndex);
                break;

            case 7:
                activity.imageProcessor = FilterProvider.createSeventhFilter(activity.getApplicationContext());
                Log.i("", "onItemClick: " + activity.selectedIndex);
                break;

            case 8:
                activity.imageProcessor = FilterProvider.createEighthFilter(activity.getApplicationContext());
                Log.i("", "onItemClick: " + activity.selectedIndex);
                break;

            case 9:
                activity.imageProcessor = FilterProvider.createNinthFilter(activity.getApplicationContext());
                Log.i("", "onItemClick: " + activity.selectedIndex);
                break;

            case 10:
                activity.imageProcessor = FilterProvider.createTenthFilter(activity.getApplicationContext());
                Log.i("", "onItemClick: " + activity.selectedIndex);
                break;

            case 11:
                activity.imageProcessor = FilterProvider.createEleventhFilter(activity.getApplicationContext());
                Log.i("", "onItemClick: " + activity.selectedIndex);
                break;

            case 12:
                activity.imageProcessor = FilterProvider.createTwelfthFilter(activity.getApplicationContext());
                Log.i("", "onItemClick: " + activity.selectedIndex);
                break;

            case 13:
                activity.imageProcessor = FilterProvider.createThirteenthFilter(activity.getApplicationContext());
                Log.i("", "onItemClick: " + activity.selectedIndex);
                break;

            case 14:
                activity.imageProcessor = FilterProvider.createFourteenthFilter(activity.getApplicationContext());
                Log.i("", "onItemClick: " + activity.selectedIndex);
                break;

            case 15:
                activity.imageProcessor = FilterProvider.createFifteenthFilter(activity.getApplicationContext());
                Log.i("", "onItemClick: " + activity.selectedIndex);
                break;

            case 16:
                activity.imageProcessor = FilterProvider.createSixteenthFilter(activity.getApplicationContext());
                Log.i("", "onItemClick: " + activity.selectedIndex);
                break;
        }

        // A new Handler binds to the calling thread's looper, here the UI thread handling the
        // click, so the preview runs there 2000 ms later; each tap posts its own runnable and none
        // is removed.
        new Handler().postDelayed(new FilterPreviewRunnable(this), 2000L);
    }
}
