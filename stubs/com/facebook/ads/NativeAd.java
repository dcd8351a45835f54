// Stand-in for the Facebook Audience Network SDK (com.facebook.ads): loads a placeholder native
// ad (title, body, call to action, one plain image) asynchronously on the main looper.
package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.List;

public class NativeAd implements Ad {
    private NativeAdListener listener;

    public NativeAd(Context context, String placementId) {
    }

    public void setAdListener(NativeAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) listener.onAdLoaded(this);
        });
    }

    public void unregisterView() {
    }

    public String getAdvertiserName() {
        return "Placeholder ad";
    }

    public String getAdBodyText() {
        return "A plain stand-in ad";
    }

    public String getAdSocialContext() {
        return "";
    }

    public boolean hasCallToAction() {
        return true;
    }

    public String getAdCallToAction() {
        return "Open";
    }

    public String getSponsoredTranslation() {
        return "Sponsored";
    }

    /**
     * Only paints both image views one fixed colour; unlike the SDK, adView and clickableViews are
     * ignored, so clicks and impressions are never reported.
     */
    public void registerViewForInteraction(View adView, MediaView mediaView, AdIconView iconView, List<View> clickableViews) {
        mediaView.setImageDrawable(new ColorDrawable(Color.rgb(0x42, 0x67, 0xB2)));
        iconView.setImageDrawable(new ColorDrawable(Color.rgb(0x42, 0x67, 0xB2)));
    }
}
