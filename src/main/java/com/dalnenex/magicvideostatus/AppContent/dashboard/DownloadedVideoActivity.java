/*
 * Shows the video files saved in the app's video directory in a grid and loads a native ad into a
 * container on the screen. onCreate requests the ad, binds the views, builds the adapter over
 * videoPaths and then scans the directory. loadDownloadedVideos refills that same list and passes
 * it to the adapter, or shows emptyView when no file qualifies, and a RESULT_OK for
 * editRequestCode triggers a rescan. populateAdView binds a loaded UnifiedNativeAd to its view,
 * filling headline, body, media and the optional fields.
 */
package com.dalnenex.magicvideostatus.AppContent.dashboard;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.dalnenex.magicvideostatus.R;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import app.media.DownloadedVideoAdapter;
import app.video.StorageUtils;
import app.video.VideoFlowActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DownloadedVideoActivity extends VideoFlowActivity {
    /**
     * Static, so it always points to the view of the most recently created instance; viewMode is
     * reset to 1 in every onCreate.
     */
    public static RelativeLayout emptyView;
    public static int viewMode = 1;
    /**
     * Request code that onActivityResult matches before it rescans.
     */
    public static int editRequestCode = 12;
    ImageButton backButton;
    Handler handler = new Handler();
    DownloadedVideoAdapter videoAdapter;
    /**
     * One list object shared with the adapter: setupAdapter passes it in, and loadDownloadedVideos
     * clears and refills it in place.
     */
    ArrayList<String> videoPaths =new ArrayList<String>();
    GridView videoGrid;

    /**
     * Picks the media or the image view by whether the ad has video: with video the MediaView is
     * registered and the image hidden; otherwise the first image fills the ImageView and the
     * MediaView is hidden. Headline, body and call to action are always set, while icon, price,
     * store, rating and advertiser show only when the ad supplies them. setNativeAd comes last,
     * after every asset view has been registered.
     */
    void populateAdView(UnifiedNativeAd unifiedNativeAd, UnifiedNativeAdView nativeAdView) {
        VideoController vc = unifiedNativeAd.getVideoController();
        // Video lifecycle events of this ad go to DownloadedVideoAdListener.
        vc.setVideoLifecycleCallbacks(new DownloadedVideoAdListener(this));

        MediaView mediaView = nativeAdView.findViewById(R.id.ad_media);
        ImageView mainImageView = nativeAdView.findViewById(R.id.ad_image);

        if (vc.hasVideoContent()) {
            nativeAdView.setMediaView(mediaView);
            mainImageView.setVisibility(View.GONE);
        } else {
            nativeAdView.setImageView(mainImageView);
            mediaView.setVisibility(View.GONE);

            List<NativeAd.Image> images = unifiedNativeAd.getImages();

            mainImageView.setImageDrawable(images.get(0).getDrawable());
        }
        nativeAdView.setHeadlineView(nativeAdView.findViewById(R.id.ad_title));
        nativeAdView.setBodyView(nativeAdView.findViewById(R.id.ad_description));
        nativeAdView.setCallToActionView(nativeAdView.findViewById(R.id.ad_call_to_action));
        nativeAdView.setIconView(nativeAdView.findViewById(R.id.ad_app_icon));
        nativeAdView.setPriceView(nativeAdView.findViewById(R.id.ad_price));
        nativeAdView.setStarRatingView(nativeAdView.findViewById(R.id.ad_stars));
        nativeAdView.setStoreView(nativeAdView.findViewById(R.id.ad_store));
        nativeAdView.setAdvertiserView(nativeAdView.findViewById(R.id.ad_advertiser));

        ((TextView) nativeAdView.getHeadlineView()).setText(unifiedNativeAd.getHeadline());
        ((TextView) nativeAdView.getBodyView()).setText(unifiedNativeAd.getBody());
        ((Button) nativeAdView.getCallToActionView()).setText(unifiedNativeAd.getCallToAction());

        // A missing icon is GONE and gives up its space, while a missing price, store, rating or
        // advertiser is INVISIBLE and keeps its space.
        if (unifiedNativeAd.getIcon() == null) {
            nativeAdView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) nativeAdView.getIconView())
                    .setImageDrawable(unifiedNativeAd.getIcon().getDrawable());
            nativeAdView.getIconView().setVisibility(View.VISIBLE);
        }

        if (unifiedNativeAd.getPrice() == null) {
            nativeAdView.getPriceView().setVisibility(View.INVISIBLE);
        } else {
            nativeAdView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) nativeAdView.getPriceView()).setText(unifiedNativeAd.getPrice());
        }

        if (unifiedNativeAd.getStore() == null) {
            nativeAdView.getStoreView().setVisibility(View.INVISIBLE);
        } else {
            nativeAdView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView) nativeAdView.getStoreView()).setText(unifiedNativeAd.getStore());
        }

        if (unifiedNativeAd.getStarRating() == null) {
            nativeAdView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) nativeAdView.getStarRatingView())
                    .setRating(unifiedNativeAd.getStarRating().floatValue());
            nativeAdView.getStarRatingView().setVisibility(View.VISIBLE);
        }

        if (unifiedNativeAd.getAdvertiser() == null) {
            nativeAdView.getAdvertiserView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) nativeAdView.getAdvertiserView()).setText(unifiedNativeAd.getAdvertiser());
            nativeAdView.getAdvertiserView().setVisibility(View.VISIBLE);
        }

        nativeAdView.setNativeAd(unifiedNativeAd);
    }

    /**
     * Rebuilds videoPaths from the video directory, keeping files that StorageUtils.isVideoFile
     * accepts and that are larger than 1024 bytes, so a 1024-byte file is dropped and a 1025-byte
     * one is kept. With no match it shows emptyView, hides the grid and returns before setPaths. A
     * missing directory leaves the list cleared without telling the adapter, and any exception in
     * the scan, including one from a null listFiles result, is only logged.
     */
    @SuppressLint("WrongConstant")
    public void loadDownloadedVideos() {

        // Logs the previous contents before they are cleared.
        for (int i = 0; i < videoPaths.size(); i++) {
            Log.i("mira", "fetchDownloadedVideosList: " + videoPaths.get(i));
        }
        // Cleared first because the list is refilled in place and the adapter holds the same
        // object.
        videoPaths.clear();
        File directory = new File(StorageUtils.getVideoDirPath(this));

        try {
            if (directory.exists()) {
                for (File file : directory.listFiles()) {
                    // skip files of 1 KB or less
                    if (StorageUtils.isVideoFile(file.getPath()) && file.length() > 1024) {
                        videoPaths.add(file.getPath());
                    }
                }
                if (videoPaths.size() == 0) {
                    emptyView.setVisibility(View.VISIBLE);
                    videoGrid.setVisibility(View.GONE);
                    return;
                }
                videoAdapter.setPaths(videoPaths);
            }
        } catch (Exception e) {
            Log.e("Error: ", e.toString());
        }
    }

    public void goBack() {
        finish();
    }

    /**
     * Must run after videoGrid is bound and before loadDownloadedVideos, which calls
     * videoAdapter.setPaths.
     */
    public void setupAdapter() {
        videoAdapter = new DownloadedVideoAdapter(this, videoPaths);
        videoGrid.setAdapter(videoAdapter);
    }

    /**
     * Requests a native ad with the unit id from the admob_id string. NativeAdLoadedListener gets
     * the loaded ad together with container, and DownloadedNativeAdListener gets the load events.
     * Default VideoOptions are attached through NativeAdOptions.
     */
    public void loadAds(LinearLayout container) {

        AdLoader.Builder builder = new AdLoader.Builder(this, getString(R.string.admob_id));
        builder.forUnifiedNativeAd(new NativeAdLoadedListener(this, container));
        VideoOptions videoOptions = new VideoOptions.Builder().build();
        NativeAdOptions.Builder optionsBuilder = new NativeAdOptions.Builder();
        optionsBuilder.setVideoOptions(videoOptions);
        builder.withNativeAdOptions(optionsBuilder.build());
        builder.withAdListener(new DownloadedNativeAdListener(this));
        AdLoader adLoader = builder.build();


        adLoader.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Rescans only when the result is RESULT_OK and the request was editRequestCode; any other
     * result leaves the grid as it is.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode == RESULT_OK){
            if (requestCode == editRequestCode) {
                loadDownloadedVideos();
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_downloaded_video);

        // Installs a VmPolicy built with no detections, replacing whatever VM policy the process
        // had.
        StrictMode.VmPolicy.Builder vmPolicyBuilder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(vmPolicyBuilder.build());

        LinearLayout adContainer = findViewById(R.id.ad_manager_container);
        // The ad request starts before the grid is set up, and its result arrives later through
        // the listeners.
        loadAds(adContainer);

        viewMode = 1;

        videoGrid = findViewById(R.id.video_history_gridview);
        emptyView = findViewById(R.id.nothing_layout);
        backButton = findViewById(R.id.back_btn);
        // The back button is wired to ClearDownloadsClickListener.
        backButton.setOnClickListener(new ClearDownloadsClickListener(this));

        setupAdapter();
        loadDownloadedVideos();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops any callbacks still queued on handler.
        handler.removeCallbacksAndMessages(null);
    }
}
