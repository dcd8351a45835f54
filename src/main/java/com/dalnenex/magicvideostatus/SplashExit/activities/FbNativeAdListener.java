/*
 * Renders a Facebook native ad into a NativeAdLayout once it loads.
 * SecondSplashActivity.loadFbNativeAd creates the ad and this listener, which holds the ad,
 * context and container. onAdLoaded then hands them to inflateAd, while errors are only logged and
 * leave the container as it was. inflateAd inflates the fb_native_ds row, fills its text views
 * from the ad's metadata, and registers the views so the SDK can track clicks and impressions.
 */
package com.dalnenex.magicvideostatus.SplashExit.activities;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalnenex.magicvideostatus.R;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;

import java.util.ArrayList;
import java.util.List;

class FbNativeAdListener implements NativeAdListener {
    final SecondSplashActivity activity;
    final NativeAd ad;
    final Context context;
    final NativeAdLayout layout;

    FbNativeAdListener(SecondSplashActivity activity, NativeAd nativeAd, Context context, NativeAdLayout layout) {
        this.activity = activity;
        this.ad = nativeAd;
        this.context = context;
        this.layout = layout;
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        // Native ad failed to load
        Log.e("hik's", "onError:n " + adError.getErrorCode() + " " + adError.getErrorMessage());
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // Native ad is loaded and ready to be displayed
        // Inflate Native Ad into Container
        inflateAd(this.ad, this.context, this.layout);
    }

    @Override
    public void onAdClicked(Ad ad) {
        // Native ad clicked
    }

    @Override
    public void onLoggingImpression(Ad ad) {
        // Native ad impression
    }

    @Override
    public void onMediaDownloaded(Ad ad) {
        // Native ad finished downloading all assets
    }

    /**
     * unregisterView first detaches any views this ad was bound to earlier, so the registration at
     * the end does not leave old views tracking clicks.
     */
    private void inflateAd(NativeAd nativeAd, Context context, NativeAdLayout nativeAdLayout) {
        // Unregister last ad
        nativeAd.unregisterView();

        // Add the Ad view into the ad container.
        LayoutInflater inflater = LayoutInflater.from(context);
        // attachToRoot is false, so inflate returns the LinearLayout root itself, which the cast
        // needs; it is attached by hand on the next line.
        LinearLayout adView = (LinearLayout) inflater.inflate(R.layout.fb_native_ds, nativeAdLayout, false);
        nativeAdLayout.addView(adView);

        // Add the AdOptionsView
        LinearLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);
        // AdOptionsView is given the NativeAdLayout as its parent layout; the choices container is
        // emptied first so only one options view sits at index 0.
        AdOptionsView adOptionsView = new AdOptionsView(context, nativeAd, nativeAdLayout);
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        // Create native UI using the ad metadata.
        AdIconView nativeAdIcon = adView.findViewById(R.id.adIconView);
        TextView nativeAdTitle = adView.findViewById(R.id.adTitle);
        MediaView nativeAdMedia = adView.findViewById(R.id.adMediaView);
        TextView nativeAdSocialContext = adView.findViewById(R.id.adSubtitle);
        TextView nativeAdBody = adView.findViewById(R.id.adBody);
        TextView sponsoredLabel = adView.findViewById(R.id.sponseredlabel);
        Button nativeAdCallToAction = adView.findViewById(R.id.adCallToAction);

        // Set the Text.
        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        nativeAdBody.setText(nativeAd.getAdBodyText());
        nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
        // INVISIBLE rather than GONE keeps the button's space, so the row does not shift when an
        // ad has no call to action.
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

        // Create a list of clickable views
        List<View> clickableViews = new ArrayList<>();
        // Only the title and call-to-action button are passed as clickable; the body, subtitle and
        // sponsored label stay inert, while the media and icon views are bound separately.
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);

        // Register the Title and CTA button to listen for clicks.
        nativeAd.registerViewForInteraction(
                adView,
                nativeAdMedia,
                nativeAdIcon,
                clickableViews);
    }
}
