/*
 * Runs the exit screen: a three-column grid of promoted items plus a full-screen dialog that holds
 * a native ad. onResume registers a NetworkChangeReceiver that calls onNetworkChanged. That either
 * shows the list kept in AppConfig.exitAds and requests a fresh one through AdConfigLoader, or,
 * offline, rebuilds the grid from the JSON saved under "exit_json". Loader results arrive in
 * onAdsLoaded, which stores them in AppConfig and redraws the grid through showAds. The dialog and
 * its ad request are created once in onCreate, so onClick can show the dialog later without
 * rebuilding it.
 */
package com.dalnenex.magicvideostatus.SplashExit.activities;

import android.app.Dialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.percentlayout.widget.PercentFrameLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapter.SplashAdapter;
import codec.StringDecoder;
import config.AppConfig;
import loader.AdConfigLoader;
import model.AdItem;

import com.dalnenex.magicvideostatus.R;
import com.dalnenex.magicvideostatus.SplashExit.Receiver.NetworkChangeReceiver;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ExitActivity extends AppCompatActivity implements AdConfigLoader.AdConfigListener, View.OnClickListener {

    private RecyclerView recyclerView;
    private PercentFrameLayout loadingLayout;
    private SplashAdapter adapter;
    private NetworkChangeReceiver networkReceiver;
    private AdConfigLoader adConfigLoader;
    /**
     * Created once by setupExitDialog during onCreate; the iv_exit click only shows this instance.
     */
    Dialog exitDialog;

    /**
     * Copies a loaded native ad into its view: a media view when the ad has video, otherwise its
     * first image, then text, icon, price, store and rating, hiding the optional views whose
     * values are null. setNativeAd comes last, so the ad is attached to a view that already holds
     * its content.
     */
    void populateNativeAdView(UnifiedNativeAd nativeAd,
                                      UnifiedNativeAdView adView) {
        VideoController vc = nativeAd.getVideoController();

        // Video lifecycle events are handed to an AdCallbackListener bound to this activity.
        vc.setVideoLifecycleCallbacks(new AdCallbackListener(this));

        // Some assets are guaranteed to be in every UnifiedNativeAd.
        MediaView mediaView = adView.findViewById(R.id.ad_media);
        ImageView mainImageView = adView.findViewById(R.id.ad_image);

        // Apps can check the VideoController's hasVideoContent property to determine if the
        // ad has a video asset.
        if (vc.hasVideoContent()) {
            adView.setMediaView(mediaView);
            mainImageView.setVisibility(View.GONE);
        } else {
            adView.setImageView(mainImageView);
            mediaView.setVisibility(View.GONE);
            // This branch reads the first entry of getImages(), so an image-only ad needs at least
            // one image.
            mainImageView.setImageDrawable(nativeAd.getImages().get(0).getDrawable());
        }

        // These assets aren't guaranteed to be in every UnifiedNativeAd, so it's important to
        // check before trying to display them.
        adView.setHeadlineView(adView.findViewById(R.id.ad_title));
        adView.setBodyView(adView.findViewById(R.id.ad_subtitle));
        adView.setCallToActionView(adView.findViewById(R.id.ad_install_button));
        adView.setIconView(adView.findViewById(R.id.ad_icon));
        adView.setPriceView(adView.findViewById(R.id.ad_price));
        adView.setStarRatingView(adView.findViewById(R.id.rating_bar));
        adView.setStoreView(adView.findViewById(R.id.ad_store));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));

        TextView headlineView = (TextView) adView.getHeadlineView();
        headlineView.setText(nativeAd.getHeadline());

        TextView bodyView = (TextView) adView.getBodyView();
        bodyView.setText(nativeAd.getBody());

        Button callToAction = (Button) adView.getCallToActionView();
        callToAction.setText(nativeAd.getCallToAction());

        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(
                    nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getPrice() == null) {
            // Price and store use INVISIBLE, which keeps their layout space, while icon and rating
            // use GONE, which removes it.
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
            adView.getStarRatingView().setVisibility(View.GONE);
        } else {
            ((RatingBar) adView.getStarRatingView()).setRating(
                    nativeAd.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getAdvertiser() != null) {
            ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
        }

        // The advertiser view ends up GONE in every case, including after its text was set just
        // above.
        adView.getAdvertiserView().setVisibility(View.GONE);

        adView.setNativeAd(nativeAd);
    }

    /**
     * Always swaps in a new SplashAdapter over the given list; an empty list still gets an adapter
     * and also fades in the loading view, which nothing in this method hides again.
     */
    private void showAds(ArrayList<AdItem> ads) {
        if (ads.size() <= 0) {
            loadingLayout.setVisibility(View.VISIBLE);
            loadingLayout.setAnimation(AnimationUtils.loadAnimation(this, R.anim.fade_in));
        }

        adapter = new SplashAdapter(ExitActivity.this, ads);
        recyclerView.setAdapter(adapter);
    }

    /**
     * The flag picks one of two decoded config keys and is also passed to the loader; onAdsLoaded
     * on this screen acts only when its adType is true.
     */
    private void loadAds(boolean secondSplash) {
        if (secondSplash) {
            adConfigLoader.load(this, StringDecoder.decode("E45CC4848388B44E383CC5CB818762328691F66BBB3ACC36B28C2449E55DD712"), true);
        } else {
            adConfigLoader.load(this, StringDecoder.decode("E45CC4848388B44E383CC5CB818762327FB839BA77FD15E054F7647A1846F871"), false);
        }
    }

    private void initViews() {
        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setHasFixedSize(true);
        GridLayoutManager mLayoutManager = new GridLayoutManager(ExitActivity.this, 3, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(mLayoutManager);
        loadingLayout  = findViewById(R.id.loading_view);
        loadingLayout.setSelected(true);
    }

    /**
     * Builds the exit dialog as a full-screen translucent window sized to the display, with a fade
     * animation, the back-arrow handler and a key listener, and starts a native ad request before
     * the dialog is first shown.
     */
    private void setupExitDialog() {
        exitDialog = new Dialog(ExitActivity.this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        /** Setting dialogview */
        exitDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        DisplayMetrics displaymetrics = new DisplayMetrics();
        ExitActivity.this.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        int height = displaymetrics.heightPixels;
        int width = displaymetrics.widthPixels;

        exitDialog.setCancelable(true);
        // Outside touches never cancel the dialog; cancelling is left to keys, which
        // BackKeyListener sees first.
        exitDialog.setCanceledOnTouchOutside(false);
        // Multiplying by 1.0 keeps the full size: a 1080 by 1920 pixel display gives a 1080 by
        // 1920 window.
        exitDialog.getWindow().setLayout((int) (width * 1.0), (int) (height * 1.0));
        exitDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimationFade_Splash;

        exitDialog.setContentView(R.layout.dialog_exitlayout);
        ImageView back = exitDialog.findViewById(R.id.iv_back);
        back.setOnClickListener(new ExitButtonListener(ExitActivity.this));

        // The native ad starts loading as soon as the dialog is built, so it can be ready by the
        // time iv_exit shows the dialog.
        loadNativeAd(exitDialog, (LinearLayout) exitDialog.findViewById(R.id.fl_adplaceholder));

        exitDialog.setOnKeyListener(new BackKeyListener(ExitActivity.this));
    }

    /**
     * Offline fallback: reads the saved "exit_json" and replaces AppConfig.acLink and privacyLink
     * only when the saved values are non-empty. It then shows the parsed "data" array if that has
     * entries. A missing "data" key or malformed JSON is caught and logged, leaving the grid as it
     * was; with no saved JSON at all, the loading view fades in instead.
     */
    private void loadCachedAds() {
        String exitJson = AppConfig.getString(this, "exit_json");
        if (!TextUtils.isEmpty(exitJson)) {
            try {
                JSONObject jsonObjectMain = new JSONObject(exitJson);

                if (jsonObjectMain.optString("ac_link")!=null && !TextUtils.isEmpty(jsonObjectMain.optString("ac_link")))
                    AppConfig.acLink = jsonObjectMain.optString("ac_link");
                if (jsonObjectMain.optString("privacy_link")!=null && !TextUtils.isEmpty(jsonObjectMain.optString("privacy_link")))
                    AppConfig.privacyLink = jsonObjectMain.optString("privacy_link");

                JSONArray jsonArray = jsonObjectMain.getJSONArray("data");

                // An empty array leaves the current adapter untouched rather than showing an empty
                // grid.
                if (jsonArray.length()!=0) {
                    ArrayList<AdItem> items = new ArrayList<>();
                    items = adConfigLoader.parse(jsonArray);
                    showAds(items);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            loadingLayout.setVisibility(View.VISIBLE);
            loadingLayout.setAnimation(AnimationUtils.loadAnimation(this, R.anim.fade_in));
        }
    }

    /**
     * Configures an AdLoader with the unit id from resources and default video options.
     * UnifiedAdLoadedListener receives the loaded ad together with the container to place it in,
     * and CardAdListener receives ad events together with the dialog.
     */
    public void loadNativeAd(Dialog dialog, LinearLayout layoutContainer) {
        AdLoader.Builder builder = new AdLoader.Builder(this, getString(R.string.native_ad_unit_id));

        builder.forUnifiedNativeAd(new UnifiedAdLoadedListener(this, layoutContainer));

        VideoOptions videoOptions = new VideoOptions.Builder()
                .build();

        NativeAdOptions.Builder adOptions = new NativeAdOptions.Builder()
                .setVideoOptions(videoOptions);

        builder.withNativeAdOptions(adOptions.build());

        builder.withAdListener(new CardAdListener(this, dialog));

        AdLoader adLoader = builder.build();

        adLoader.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Only results flagged true are used here. A null list becomes an empty one, so
     * AppConfig.exitAds is not set to null from here, and showAds then shows the loading view.
     */
    @Override
    public void onAdsLoaded(ArrayList<AdItem> ads, boolean adType) {
        if (adType) {
            if (ads == null)
                ads = new ArrayList<>();
            AppConfig.exitAds  = ads;
            showAds(ads);
        }
    }

    /**
     * LIFE CYCLE OF ACTIVITY
     */

    @Override
    public void onBackPressed() {
        // super is not called, so Back does not finish this screen; it only fades in the loading
        // view when that view is hidden.
        if(loadingLayout.getVisibility() == View.GONE) {
            loadingLayout.setVisibility(View.VISIBLE);
            loadingLayout.setAnimation(AnimationUtils.loadAnimation(this, R.anim.fade_in));
        }
    }

    @Override
    public void onClick(View view) {
        // iv_home finishes the screen, iv_exit shows the prepared dialog, and iv_youtube opens
        // AppConfig.acLink with ACTION_VIEW; a null or empty link shows a toast.
        switch (view.getId()) {
            case R.id.iv_home:
                finish();
                break;
            case R.id.iv_exit:
                exitDialog.show();
                break;
            case R.id.iv_youtube:
                try {
                    if (AppConfig.acLink!=null && !AppConfig.acLink.equals("")) {
                        Uri uri = Uri.parse(AppConfig.acLink);
                        Intent uti = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(uti);
                    } else {
                        Toast.makeText(this, "Please Check Internet Connenction",
                                Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {

                    // Any exception from parsing or starting the view intent, such as no app being
                    // able to handle the link, ends in the same toast.
                    Toast.makeText(this, "Please Check Internet Connenction",
                            Toast.LENGTH_LONG).show();
                }

                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Window features must be requested before setContentView, which is why this call precedes
        // it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_exit);

        adConfigLoader = new AdConfigLoader();

        initViews();

        setupExitDialog();
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Pairs with the registration in onResume, so a receiver exists only while the screen is
        // in front, and each resume registers a fresh one.
        unregisterReceiver(networkReceiver);
    }

    @Override
    protected void onResume() {
        super.onResume();

        networkReceiver = new NetworkChangeReceiver(ExitActivity.this);
        registerReceiver(networkReceiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
    }

    /**
     * Online, it shows the stored exit ads at once, then refreshes them. Offline, it falls back to
     * the saved JSON, which shows the loading view when none is saved.
     */
    public void onNetworkChanged() {
        // The offline branch is taken with either an in-memory list or saved JSON. loadCachedAds
        // reads only the saved JSON, though, so ads held only in memory lead to the loading view.
        if (AppConfig.isNetworkAvailable(this)) {
            if (AppConfig.exitAds.size() > 0)
                showAds(AppConfig.exitAds);
            // The refresh is requested even when stored ads were just shown, so the grid is
            // redrawn again when the new list arrives.
            loadAds(true);
        } else {
            /* No Network*/
            if (AppConfig.exitAds.size() > 0 || !TextUtils.isEmpty(AppConfig.getString(this, "exit_json")))
                loadCachedAds();
            else {
                loadingLayout.setVisibility(View.VISIBLE);
                loadingLayout.setAnimation(AnimationUtils.loadAnimation(this, R.anim.fade_in));
            }
        }
    }
}
