/*
 * Runs the dashboard screen: on creation it starts a native ad load, binds the grid, close button
 * and progress views, resets three shared static name lists, asks for storage permission and sends
 * three Volley GET requests for JSON. Each request gets its own pair of success and error listener
 * objects, and only the main-list request shows the progress spinner first. hideProgress and
 * setupAdapter are public, so the spinner and the grid can be driven from outside once data is in.
 * A back press opens SecondSplashActivity instead of finishing the screen.
 */
package com.dalnenex.magicvideostatus.AppContent.dashboard;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.dalnenex.magicvideostatus.AppContent.Apis.ApiUrls;
import com.dalnenex.magicvideostatus.AppContent.Apis.AppController;
import com.dalnenex.magicvideostatus.R;
import com.dalnenex.magicvideostatus.SplashExit.activities.SecondSplashActivity;
import com.github.ybq.android.spinkit.SpinKitView;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import java.util.ArrayList;

import app.media.GridAdapter;
import com.android.volley.toolbox.JsonObjectRequest;
import app.spinner.LoadingSprite;
import app.util.UrlResolver;
import app.video.VideoFlowActivity;

public class MainActivity extends VideoFlowActivity {

    GridView gridView;
    GridAdapter gridAdapter;
    ImageView closeButton;
    /**
     * Static and public, so these lists outlive this instance and other classes can see them;
     * onCreate replaces all three with new empty lists every time it runs.
     */
    public static ArrayList<String> videoNames;
    public static ArrayList<String> thumbnailNames;
    public static ArrayList<String> sharedNames;



    RelativeLayout rootLayout;
    SpinKitView progressView;
    LinearLayout progressLayout;
    /**
     * All three JSON requests share this one tag, so they sit under the same tag in the
     * AppController queue.
     */
    String requestTag = "json_array_req";

    /**
     * Asks for read and write external storage together in one system dialog, under request code
     * 1.
     */
    @SuppressLint("Range")
    private void requestStoragePermissions() {
        if (ContextCompat.checkSelfPermission(MainActivity.this,
                android.Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(MainActivity.this,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

            ActivityCompat.requestPermissions(MainActivity.this,
                    new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    1);
        }
    }




    /**
     * Volley method 0 is GET, and the null body means no JSON is sent; the URL is
     * ApiUrls.firstListUrl passed through UrlResolver. Unlike loadJsonData, this load does not
     * show the spinner.
     */
    private void loadFirstList() {
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(0, UrlResolver.resolve(ApiUrls.firstListUrl),
                null, new VideoLoadListener(this), new EmptyLoadErrorListener(this)) ;

        AppController.getInstance().addToRequestQueue(jsonObjectRequest, requestTag);

    }

    /**
     * Same GET pattern for the second list, with its own success listener and an error listener
     * class separate from the first list's.
     */
    private void loadSecondList() {
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(0, UrlResolver.resolve(ApiUrls.secondListUrl),
                null, new AudioLoadListener(this), new IgnoreLoadErrorListener(this)) ;

        AppController.getInstance().addToRequestQueue(jsonObjectRequest, requestTag);
    }




    /**
     * Binds each asset of a loaded unified native ad into the inflated adView, then hands the ad
     * to the view. A video ad uses the MediaView and hides the image; otherwise the first entry of
     * getImages() is shown, so that branch expects at least one image.
     */
    void populateNativeAd(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {
        VideoController vc = nativeAd.getVideoController();
        vc.setVideoLifecycleCallbacks(new MainAdListener(this));
        MediaView mediaView = adView.findViewById(R.id.ad_media);
        ImageView mainImageView = adView.findViewById(R.id.ad_image);
        if (vc.hasVideoContent()) {
            adView.setMediaView(mediaView);
            mainImageView.setVisibility(View.GONE);
        } else {
            adView.setImageView(mainImageView);
            mediaView.setVisibility(View.GONE);
            mainImageView.setImageDrawable(nativeAd.getImages().get(0).getDrawable());
        }
        // Each asset view must be registered on adView before the getters below can return it for
        // filling.
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setPriceView(adView.findViewById(R.id.ad_price));
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
        adView.setStoreView(adView.findViewById(R.id.ad_store));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));
        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());


        // A missing icon removes its view with GONE, while the other optional assets below use
        // INVISIBLE and keep their space in the layout.
        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(
                    nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }
        if (nativeAd.getPrice() == null) {
            adView.getPriceView().setVisibility(View.INVISIBLE);
        } else {
            adView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) adView.getPriceView()).setText(nativeAd.getPrice());
        }
        if (nativeAd.getStore() == null) {
            adView.getStoreView().setVisibility(View.INVISIBLE);
        } else {
            adView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView) adView.getStoreView()).setText(nativeAd.getStore());
        }
        if (nativeAd.getStarRating() == null) {
            adView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) adView.getStarRatingView()).setRating(
                    nativeAd.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }
        if (nativeAd.getAdvertiser() == null) {
            adView.getAdvertiserView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
            adView.getAdvertiserView().setVisibility(View.VISIBLE);
        }
        // Called last, after every asset view is registered and filled.
        adView.setNativeAd(nativeAd);
    }



    /**
     * Turns the spinner off and hides its layout, using the view fields set by onCreate or by the
     * last showProgress.
     */
    @SuppressLint("WrongConstant")
    public void hideProgress() {
        progressView.setActivated(false);
        progressLayout.setVisibility(View.GONE);
    }

    /**
     * Shows the spinner first, then queues the main-list GET; the spinner stays up until
     * hideProgress runs.
     */
    public void loadJsonData() {
        showProgress();
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(0, UrlResolver.resolve(ApiUrls.mainListUrl),
                null, new ImageLoadListener(this), new RetryLoadErrorListener(this)) ;

        AppController.getInstance().addToRequestQueue(jsonObjectRequest, requestTag);

    }


    /**
     * Looks both views up again and installs a fresh LoadingSprite as the indeterminate drawable
     * on every call, so it does not depend on the fields already being set.
     */
    @SuppressLint("WrongConstant")
    public void showProgress() {
        progressView = findViewById(R.id.progressView);
        progressLayout = findViewById(R.id.progressLayout);
        LoadingSprite spinKitEffect = new LoadingSprite();
        progressView.setIndeterminateDrawable(spinKitEffect);
        progressView.setActivated(true);
        progressLayout.setVisibility(View.VISIBLE);
    }


    /**
     * Builds a new GridAdapter over the static videoNames list on each call, so the grid shows
     * whatever the list holds at that moment.
     */
    public void setupAdapter() {
        gridAdapter = new GridAdapter(this, videoNames);
        gridView.setAdapter(gridAdapter);
    }



    /**
     * Builds an AdLoader for the native ad unit id stored in resources. NativeAdInflater receives
     * the holder layout, NativeAdVisibilityListener receives the ad events, and the video options
     * are left at their defaults.
     */
    public void loadNativeAd(final LinearLayout adHolder) {
        AdLoader.Builder builder = new AdLoader.Builder(this, getString(R.string.adv_native_id));
        builder.forUnifiedNativeAd(new NativeAdInflater(this, adHolder));
        com.google.android.gms.ads.VideoOptions videoOptions = new com.google.android.gms.ads.VideoOptions.Builder()
                .build();
        com.google.android.gms.ads.formats.NativeAdOptions adOptions =
                new com.google.android.gms.ads.formats.NativeAdOptions.Builder()
                        .setVideoOptions(videoOptions)
                        .build();
        builder.withNativeAdOptions(adOptions);
        builder.withAdListener(new NativeAdVisibilityListener(this));
        AdLoader adLoader = builder.build();
        adLoader.loadAd(new AdRequest.Builder().build());

    }

    /**
     * Back does not finish this screen; it starts SecondSplashActivity with
     * FLAG_ACTIVITY_CLEAR_TOP, which removes any activities above an existing instance of it in
     * the task.
     */
    @Override
    public void onBackPressed() {
        final Intent browserIntent = new Intent(MainActivity.this, SecondSplashActivity.class);
        browserIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(browserIntent);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_activity);
        // The ad load starts before the other views are looked up, with the native_ad layout
        // passed in as the ad holder.
        loadNativeAd((LinearLayout) findViewById(R.id.native_ad));
        gridView = findViewById(R.id.gridView);
        progressView = findViewById(R.id.progressView);
        progressLayout = findViewById(R.id.progressLayout);
        rootLayout = findViewById(R.id.rootLayout);
        closeButton = findViewById(R.id.closeButton);

        closeButton.setOnClickListener(new MainBackClickListener(this));

        // The lists are recreated before any request is sent, so every creation starts from empty
        // lists.
        videoNames = new ArrayList<String>();
        thumbnailNames = new ArrayList<String>();
        sharedNames= new ArrayList<>();




        // Volley runs the three loads asynchronously, so their responses arrive only after
        // onCreate has returned.
        requestStoragePermissions();
        loadJsonData();
        loadFirstList();
        loadSecondList();

        clearCache();

    }


}
