/*
 * Hub screen that shows a horizontal list of shuffled items, share, rate and link buttons, and
 * several ad formats. onCreate shows a Facebook interstitial behind a loading dialog only when
 * FirstSplashActivity.splashStep is 0, and then wipes the app-named external folder. onResume
 * registers a network receiver and requests a fresh AdMob interstitial each time, and onPause
 * unregisters that receiver, so the two calls must stay paired. Items arrive from AdConfigLoader
 * through onAdsLoaded or, when offline, from JSON cached under splash_json. Back opens
 * ExitActivity with request code 3, and a RESULT_OK answer closes this screen too.
 */
package com.dalnenex.magicvideostatus.SplashExit.activities;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalnenex.magicvideostatus.AppContent.dashboard.DownloadedVideoActivity;
import com.dalnenex.magicvideostatus.AppContent.dashboard.MainActivity;
import com.dalnenex.magicvideostatus.R;
import com.dalnenex.magicvideostatus.SplashExit.Receiver.NetworkChangeReceiver;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;

import codec.StringDecoder;
import config.AppConfig;
import adapter.SplashAdapter;
import model.AdItem;
import loader.AdConfigLoader;
import app.video.StorageUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SecondSplashActivity extends AppCompatActivity implements AdConfigLoader.AdConfigListener, View.OnClickListener {
    // Constants
    private static final String AC_LINK = "ac_link";
    private static final String PRIVACY_LINK = "privacy_link";
    private static final String DATA = "data";

    // Member variables
    private AppConfig prefs;
    /**
     * Shared with FbInterstitialListener and DialogDismissTask; it is set to null when the ad
     * errors or is dismissed, or when the five-second timer fires while the dialog is still up.
     */
    InterstitialAd fbInterstitial;
    private RecyclerView recyclerView;
    private SplashAdapter adapter;
    private RecyclerView.LayoutManager layoutManager;
    private AdConfigLoader apiClient;
    /**
     * Package-visible so AdmobInterstitialListener can clear it; a new instance replaces it on
     * every onResume.
     */
    com.google.android.gms.ads.InterstitialAd admobInterstitial;
    /**
     * Created only in loadFbInterstitial, so it stays null unless splashStep was 0 in onCreate;
     * the listener and the dismiss task both read it.
     */
    ProgressDialog progressDialog;
    /**
     * Replaced on each onResume and unregistered in onPause.
     */
    private NetworkChangeReceiver networkReceiver;

    /**
     * Shows only an ad that has already loaded; callers start their activity first, so with
     * nothing loaded the navigation goes ahead without an ad.
     */
    private void showAdmobInterstitial() {
        if (admobInterstitial != null && admobInterstitial.isLoaded()) {
            admobInterstitial.show();
        }
    }

    private void loadFbInterstitial() {
        // setCancelable(false) below means back cannot close this dialog, so only the ad listener
        // or the timer task ends it.
        progressDialog = new ProgressDialog(SecondSplashActivity.this, R.style.AppCompatAlertDialogStyle);
        progressDialog.setMessage("Loading Ads..");
        progressDialog.show();
        // Dismiss the dialog after a certain period of time (in this case, 5 seconds)
        Handler handler = new Handler();
        // Fallback: if no load or error callback arrives within 5000 ms, DialogDismissTask closes
        // the dialog and nulls fbInterstitial, so a load that finishes later is not shown.
        handler.postDelayed(new DialogDismissTask(this), 5000); // Dismiss after 5 seconds
        progressDialog.setCancelable(false);
        fbInterstitial = new InterstitialAd(this, getString(R.string.facebook_interstitial));
        FbInterstitialListener fbInterstitialListener = new FbInterstitialListener(this);
        fbInterstitial.setAdListener(fbInterstitialListener);
        fbInterstitial.loadAd();
    }

    /**
     * Offline fallback used by loadAds. It reads the JSON cached under splash_json, shaped like
     * {"ac_link":…, "privacy_link":…, "data":[…]}. Non-empty links overwrite the static AppConfig
     * links before data is read, so they are kept even when a missing data array throws a
     * JSONException, which is only logged, and no adapter is set.
     */
    private void loadSplashData() {
        String response = prefs.getString(SecondSplashActivity.this, "splash_json");
        if (!TextUtils.isEmpty(response)) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                // optString returns "" for a missing key, so in practice the isEmpty check decides
                // whether the stored link is replaced.
                if (jsonObject.optString(AC_LINK) != null && !TextUtils.isEmpty(jsonObject.optString(AC_LINK))) {
                    AppConfig.acLink = jsonObject.optString(AC_LINK);
                }
                if (jsonObject.optString(PRIVACY_LINK) != null && !TextUtils.isEmpty(jsonObject.optString(PRIVACY_LINK))) {
                    AppConfig.privacyLink = jsonObject.optString(PRIVACY_LINK);
                }

                JSONArray jsonArray = jsonObject.getJSONArray(DATA);
                // An empty array leaves the current adapter untouched.
                if (jsonArray.length() != 0) {
                    ArrayList<AdItem> adItems = new ArrayList<>();
                    adItems = apiClient.parse(jsonArray);
                    showVideoList(adItems);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private void loadAdmobInterstitial(Context context) {
        // A new ad object on every call, so each resume drops the previous one along with any ad
        // it had already loaded.
        admobInterstitial = new com.google.android.gms.ads.InterstitialAd(context);
        admobInterstitial.setAdUnitId(context.getResources().getString(R.string.admob_interstitial));
        com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder().build();
        admobInterstitial.loadAd(adRequest);
        admobInterstitial.setAdListener(new AdmobInterstitialListener(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Pairs with request code 3 from onBackPressed: when ExitActivity returns RESULT_OK, this
        // screen passes RESULT_OK to its own caller and finishes; any other result keeps it open.
        if (resultCode == RESULT_OK ) {
            if (requestCode == 3) {
                setResult(RESULT_OK);
                finish();
            }
        }
    }

    /**
     * Deletes a folder tree depth first: files are removed directly, subfolders recurse, and the
     * folder itself goes last. listFiles returns null for a missing or unreadable path, which only
     * prints a message.
     */
    private void deleteFolderContents(File folder, String charset) {
        File[] files = folder.listFiles();
        if (files != null) {
            for (int i = files.length - 1; i >= 0; i--) {
                String absolutePath = files[i].toString();
                File file = new File(absolutePath);
                if (file.isDirectory()) {
                    deleteFolderContents(file, file.getName());
                } else if (file.exists()) {
                    file.delete();
                }
                System.out.println(absolutePath);
            }
            // File.delete removes only an empty directory, so this succeeds only if every child
            // above was removed.
            if (folder.exists())
                folder.delete();
        } else {
            System.out.println("Empty Folder");
        }
    }

    /**
     * Shuffles the caller's list in place, so when given AppConfig.videoItems the shared list
     * itself is reordered; a new adapter replaces any earlier one.
     */
    private void showVideoList(ArrayList<AdItem> adItemArrayList) {
        Collections.shuffle(adItemArrayList);
        recyclerView.setVisibility(View.VISIBLE);
        adapter = new SplashAdapter(this, adItemArrayList);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Opens AppConfig.acLink with an ACTION_VIEW intent; an empty link or any launch failure, such
     * as no app to handle it, shows the connection toast.
     */
    private void openAcLink() {
        try {
            if (AppConfig.acLink != null && !AppConfig.acLink.equals("")) {
                Uri webpage = Uri.parse(AppConfig.acLink);
                Intent webIntent = new Intent(Intent.ACTION_VIEW, webpage);
                startActivity(webIntent);
            } else {
                Toast.makeText(this, "Please Check Internet Connenction", Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            Toast.makeText(this, "Please Check Internet Connenction", Toast.LENGTH_LONG).show();
        }
    }

    private void openPrivacyPolicy() {
        // Calls AdConfigLoader.load with flag false, passing this activity, which implements
        // AdConfigListener, as the first argument.
        apiClient.load(this, StringDecoder.decode("E45CC4848388B44E383CC5CB818762327FB839BA77FD15E054F7647A1846F871"), false);
    }

    private void openTermsPage() {
        // Same loader call, with flag true.
        apiClient.load(this, StringDecoder.decode("E45CC4848388B44E383CC5CB818762328691F66BBB3ACC36B28C2449E55DD712"), true);
    }

    private void setupRecyclerView() {
        recyclerView = findViewById(R.id.recycler_view_video);
        recyclerView.setHasFixedSize(true);
        // A span count of 1 with HORIZONTAL orientation gives a single row that scrolls sideways.
        layoutManager = new GridLayoutManager(this, 1, RecyclerView.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
    }

    /**
     * Writes the logo as a PNG into the external cache, then shares it with the store page text
     * through a chooser; a write failure is rethrown as RuntimeException.
     */
    private void shareApp() {
        String shareMessage = "https://play.google.com/store/apps/details?id=" + getPackageName();
        Bitmap largeIcon = BitmapFactory.decodeResource(getResources(), R.drawable.logo);

        File file = new File(getExternalCacheDir() + "/image.png");
        try {
            FileOutputStream fOut = new FileOutputStream(file);
            largeIcon.compress(Bitmap.CompressFormat.PNG, 100, fOut);
            fOut.flush();
            fOut.close();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }

        Intent intentShareFile = new Intent(Intent.ACTION_SEND);
        intentShareFile.setType("image/*");
        intentShareFile.putExtra(Intent.EXTRA_TEXT, shareMessage);
        // From API 23 (M) the file is shared through a FileProvider with the authority
        // "<package>.provider", which must be declared in the manifest; older versions share a
        // plain file URI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Uri uri = Uri.fromFile(file);
            uri = FileProvider.getUriForFile(this, getPackageName() + ".provider", file);
            intentShareFile.putExtra(Intent.EXTRA_STREAM, uri);
        } else {
            intentShareFile.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
        }

        startActivity(Intent.createChooser(intentShareFile, "Share Image using"));
    }

    /**
     * The ad and a listener holding it are created together; the ad is rendered into the given
     * container later, in FbNativeAdListener.onAdLoaded.
     */
    public void loadFbNativeAd(Context context, NativeAdLayout nativeAdLayout) {
        NativeAd nativeAd = new NativeAd(this, getString(R.string.facebook_native));
        FbNativeAdListener adListener = new FbNativeAdListener(this, nativeAd, context, nativeAdLayout);
        nativeAd.setAdListener(adListener);
        nativeAd.loadAd();
    }

    @Override
    public void onAdsLoaded(ArrayList<AdItem> adItems, boolean isAdImage) {
        // Loader callback: with isAdImage true the items are only stored in AppConfig.adItems, and
        // with false they go to AppConfig.videoItems and are shown. A null list is replaced by an
        // empty one, so the size checks in loadAds do not meet null from this path.
        if (isAdImage) {
            AppConfig.adItems = adItems == null ? new ArrayList<>() : adItems;
        } else {
            AppConfig.videoItems = adItems == null ? new ArrayList<>() : adItems;
            showVideoList(AppConfig.videoItems);
        }
    }

    @Override
    public void onBackPressed() {
        // Request code 3 is matched in onActivityResult; the AdMob interstitial, if loaded, is
        // shown right after the exit screen is launched.
        startActivityForResult(new Intent(SecondSplashActivity.this, ExitActivity.class), 3);
        showAdmobInterstitial();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.shareer:
                shareApp();
                break;
            case R.id.ac_ds:
                if (AppConfig.isNetworkAvailable(this)) {
                    openAcLink();
                } else {
                    Toast onError = Toast.makeText(this, "Please Check Internet Connenction", Toast.LENGTH_SHORT);
                    onError.show();

                }
                break;
            // Both rating buttons share one handler.
            case R.id.rate:
            case R.id.rating:
                openMarketPage();
                break;
            // Both privacy buttons open WebActivity, and only when the device is online and
            // AppConfig.privacyLink is set.
            case R.id.link_ds:
                if (AppConfig.isNetworkAvailable(this) && AppConfig.privacyLink != null) {
                    Intent intent = new Intent(this, WebActivity.class);
                    startActivity(intent);
                } else {
                    Toast.makeText(getApplicationContext(), "Please Check Internet Connection", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.link_ds2:
                if (AppConfig.isNetworkAvailable(this) && AppConfig.privacyLink != null) {
                    Intent intent = new Intent(this, WebActivity.class);
                    startActivity(intent);
                } else {
                    Toast.makeText(getApplicationContext(), "Please Check Internet Connection", Toast.LENGTH_SHORT).show();
                }
                break;
            // Home and downloads start their activity first, then try the AdMob interstitial.
            case R.id.home:
                startActivity(new Intent(SecondSplashActivity.this, MainActivity.class));
                showAdmobInterstitial();
                break;
            case R.id.downloads:
                startActivity(new Intent(SecondSplashActivity.this, DownloadedVideoActivity.class));
                showAdmobInterstitial();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 1 is Window.FEATURE_NO_TITLE; a window feature must be requested before setContentView,
        // as it is here along with the fullscreen flag.
        requestWindowFeature(1);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_second_splash);
        // splashStep is a static field of FirstSplashActivity; only when it is 0 does this screen
        // show the loading dialog and the Facebook interstitial.
        if (FirstSplashActivity.splashStep == 0) {
            loadFbInterstitial();
        }
        apiClient = new AdConfigLoader();

        prefs = AppConfig.getInstance(SecondSplashActivity.this);
        setupRecyclerView();
        try {
            // Removes the app-named folder under external storage on every create and calls delete
            // on the two StorageUtils folders; any exception is swallowed so startup continues.
            deleteFolderContents(new File(Environment.getExternalStorageDirectory().toString() + "/" + getString(R.string.app_name) + "/"), getString(R.string.app_name));
            StorageUtils.cacheDir.delete();
            StorageUtils.mediaDir.delete();
        } catch (Exception e) {
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only the reference is cleared here.
        if (fbInterstitial != null) {
            fbInterstitial = null;
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Must match the registration in onResume; unregistering a receiver that is not registered
        // throws IllegalArgumentException.
        unregisterReceiver(networkReceiver);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Register the NetworkChangeReceiver
        networkReceiver = new NetworkChangeReceiver(this);
        registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        // Requests a new AdMob interstitial on every resume, replacing any earlier one.
        loadAdmobInterstitial(this);
    }

    /**
     * Opens the store app through a market: URI; if no app handles it, the
     * ActivityNotFoundException is caught and a toast is shown.
     */
    public void openMarketPage() {
        Uri webpage = Uri.parse("market://details?id=" + getPackageName());
        Intent webIntent = new Intent(Intent.ACTION_VIEW, webpage);
        try {
            startActivity(webIntent);
        } catch (ActivityNotFoundException anfe) {
            Toast onError = Toast.makeText(this, "Please Check Internet Connenction", Toast.LENGTH_LONG);
            onError.show();
        }
    }

    /**
     * Online, it calls the loader with flag false and loads the native ad. It then calls with flag
     * true only when no ad items are held, and shows the held videoItems if there are any,
     * otherwise calling with flag false again. Offline, it falls back to the cached JSON. Both
     * AppConfig lists must be non-null before the size checks.
     */
    public void loadAds() {
        if (AppConfig.isNetworkAvailable(this)) {
            openPrivacyPolicy();
            NativeAdLayout liveEnterpriseModeBasicNativeAdsContainer = findViewById(R.id.fb_native_container);
            loadFbNativeAd(SecondSplashActivity.this, liveEnterpriseModeBasicNativeAdsContainer);
            if (AppConfig.adItems.size() <= 0) {
                openTermsPage();
            }
            if (AppConfig.videoItems.size() > 0) {
                showVideoList(AppConfig.videoItems);
            } else {
                openPrivacyPolicy();
            }
        } else {
            loadSplashData();
        }
    }
}
