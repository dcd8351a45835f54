/*
 * Shows or hides MainActivity's cv_native card according to the native ad load result. A failure
 * sets it to GONE, freeing its space, and logs the error code; a successful load makes it visible.
 */
package com.dalnenex.magicvideostatus.AppContent.dashboard;

import android.util.Log;
import android.view.View;

import androidx.cardview.widget.CardView;

import com.dalnenex.magicvideostatus.R;
import com.google.android.gms.ads.AdListener;

class NativeAdVisibilityListener extends AdListener {

    final MainActivity activity;

    NativeAdVisibilityListener(MainActivity activity){
        this.activity=activity;
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        CardView nativeCard = activity.findViewById(R.id.cv_native);
        nativeCard.setVisibility(View.GONE);
        Log.i("dsityadmobnative", "onAdFailedToLoad: "+errorCode);
    }

    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
        CardView nativeCard = activity.findViewById(R.id.cv_native);
        nativeCard.setVisibility(View.VISIBLE);
    }
}
