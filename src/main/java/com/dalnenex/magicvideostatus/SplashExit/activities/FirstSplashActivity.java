/*
 * Runs the first splash screen, a four-column grid of promoted items. onCreate starts a one-time
 * prefetch tracked in shared preferences and asks for storage permissions, and onResume registers
 * a NetworkChangeReceiver that calls onNetworkChanged. When online, that requests the splash list,
 * plus the exit list when AppConfig holds none yet; when offline, it rebuilds the grid from the
 * JSON saved under "splash_json". onAdsLoaded stores the splash list (flag false) in
 * AppConfig.splashAds and shows it, and stores the exit list (flag true) in AppConfig.exitAds,
 * where ExitActivity reads it.
 */
package com.dalnenex.magicvideostatus.SplashExit.activities;

import android.annotation.TargetApi;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapter.SplashAdapter;
import codec.StringDecoder;
import config.AppConfig;
import loader.AdConfigLoader;
import model.AdItem;
import prefetch.PrefetchTask;

import com.dalnenex.magicvideostatus.R;
import com.dalnenex.magicvideostatus.SplashExit.Receiver.NetworkChangeReceiver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FirstSplashActivity extends AppCompatActivity implements AdConfigLoader.AdConfigListener, View.OnClickListener {
    private RecyclerView recyclerView;
    private SplashAdapter adapter;
    private NetworkChangeReceiver networkReceiver;
    private AdConfigLoader adConfigLoader;

    /**
     * Static, so the preferences handle and editor are shared by every instance and kept across
     * recreations of the activity.
     */
    static SharedPreferences preferences;
    static SharedPreferences.Editor preferencesEditor;
    /**
     * Reset to 0 on each onCreate.
     */
    public static int splashStep = 0;
    private int gmChecked;
    String gmStatus;

    /**
     * Unhides the grid and binds a fresh SplashAdapter, even for an empty list.
     */
    private void showAds(ArrayList<AdItem> ads) {
        recyclerView.setVisibility(View.VISIBLE);
        adapter = new SplashAdapter(FirstSplashActivity.this, ads);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Adds perm to the list when running on API 23 or later and the permission is not granted.
     * Returns false only for a denied permission whose rationale should not be shown, such as one
     * never requested before or one blocked by the user; granted permissions and older APIs return
     * true.
     */
    private boolean addIfPermissionDenied(List permissionsNeeded, String perm) {
        if (Build.VERSION.SDK_INT >= 23 && checkSelfPermission(perm) != PackageManager.PERMISSION_GRANTED) {
            permissionsNeeded.add(perm);
            if (!shouldShowRequestPermissionRationale(perm)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Sets "gm" to "0" on the first launch. Then, when online and the value is still "0", it
     * starts a PrefetchTask with the offer text and stores "1" so later launches skip the task.
     * Being offline leaves "0", so the task is tried again on the next launch, and an exception
     * before the commit also leaves "0".
     */
    private void runPrefetch(String mOfferText) {
        preferences = FirstSplashActivity.this.getSharedPreferences(getPackageName(), FirstSplashActivity.MODE_PRIVATE);
        gmStatus = preferences.getString("gm", "");

        if (gmChecked == 0 && gmStatus.equals("")) {
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString("gm", "0");
            // commit writes synchronously, so the read just below already sees "0".
            editor.commit();

            gmStatus = preferences.getString("gm", "");
        }

        if (AppConfig.isNetworkAvailable(this)) {
            try {
                // The prefetch task runs only once; the "gm" flag records that it has run
                if (gmStatus.equals("0")) {
                    PrefetchTask mPrefetchService = new PrefetchTask(getApplicationContext());
                    mPrefetchService.execute(mOfferText);
                    FirstSplashActivity.preferencesEditor = preferences.edit();
                    FirstSplashActivity.preferencesEditor.putString("gm", "1");
                    FirstSplashActivity.preferencesEditor.commit();
                }

            } catch (Exception e) {

            }
        }
    }

    private void requestStoragePermissions() {
        if (Build.VERSION.SDK_INT >= 23) {
            List permissionsList = new ArrayList();
            List permissionsStrings = new ArrayList();
            if (!addIfPermissionDenied(permissionsList, "android.permission.READ_EXTERNAL_STORAGE")) {
                permissionsStrings.add("Read Storage");
            }
            if (!addIfPermissionDenied(permissionsList, "android.permission.WRITE_EXTERNAL_STORAGE")) {
                permissionsStrings.add("Write Storage");
            }

            // Only denied permissions are requested, under code 111, which
            // onRequestPermissionsResult checks.
            if (permissionsList.size() > 0) {
                requestPermissions((String[]) permissionsList.toArray(new String[permissionsList.size()]), 111);

            }
        }
    }

    /**
     * Flag false marks the splash list in onAdsLoaded.
     */
    private void loadFirstAds() {
        adConfigLoader.load(this, StringDecoder.decode("E45CC4848388B44E383CC5CB818762327FB839BA77FD15E054F7647A1846F871"), false);
    }

    /**
     * Flag true marks the exit list, which onAdsLoaded stores without showing.
     */
    private void loadSecondAds() {
        adConfigLoader.load(this, StringDecoder.decode("E45CC4848388B44E383CC5CB818762328691F66BBB3ACC36B28C2449E55DD712"), true);
    }

    private void setupRecyclerView() {
        recyclerView.setHasFixedSize(true);
        GridLayoutManager mLayoutManager = new GridLayoutManager(FirstSplashActivity.this, 4, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(mLayoutManager);
    }

    /**
     * Offline path: applies the saved "splash_json" only when its "status" is true, replacing
     * links that are non-empty and showing a non-empty "data" array. A missing "status" or "data"
     * key or bad JSON is logged and leaves the grid unchanged; with no saved JSON, nothing
     * happens.
     */
    private void loadSplashJson() {
        String splashJson = AppConfig.getString(this, "splash_json");
        if (!TextUtils.isEmpty(splashJson)) {
            try {
                JSONObject jsonObjectMain = new JSONObject(splashJson);
                boolean status = jsonObjectMain.getBoolean("status");

                if (status) {
                    if (jsonObjectMain.optString("ac_link")!=null && !TextUtils.isEmpty(jsonObjectMain.optString("ac_link")))
                        AppConfig.acLink = jsonObjectMain.optString("ac_link");
                    if (jsonObjectMain.optString("privacy_link")!=null && !TextUtils.isEmpty(jsonObjectMain.optString("privacy_link")))
                        AppConfig.privacyLink = jsonObjectMain.optString("privacy_link");

                    JSONArray jsonArray = jsonObjectMain.getJSONArray("data");

                    if (jsonArray.length()!=0) {
                        ArrayList<AdItem> items = new ArrayList<>();
                        items = adConfigLoader.parse(jsonArray);
                        showAds(items);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * LOAD ADS INTERFACE
     */

    @Override
    public void onAdsLoaded(ArrayList<AdItem> ads, boolean adType) {
        // Null or empty results become a new empty list before being stored, so AppConfig never
        // receives null from here. Only the splash list is shown; the exit list is just kept for
        // ExitActivity.
        if (!adType) {
            if (ads == null || ads.size() <= 0) {
                ads = new ArrayList<>();
                AppConfig.splashAds = ads;
            } else {
                AppConfig.splashAds  = ads;
            }
            showAds(ads);
        } else {
            if (ads == null || ads.size() <= 0) {
                ads = new ArrayList<>();
                AppConfig.exitAds  = ads;
            } else {
                AppConfig.exitAds = ads;
            }
        }
    }

    /**
     * LIFECYCLE OF ACTIVITY
     */

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Either request code closes the splash.
        if (requestCode == 1020 && resultCode == RESULT_OK) {
            finish();
            return;
        }

        if (requestCode == 1023 && resultCode == RESULT_OK) {
            finish();
        }
    }

    /**
     * The body is empty and super is not called, so Back does nothing on this screen.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public void onClick(View view) {
        // Skip and start behave the same: both open SecondSplashActivity and close this screen.
        switch (view.getId()) {
            case R.id.tv_skip:
                Intent intent = new Intent(FirstSplashActivity.this, SecondSplashActivity.class);
                startActivity(intent);
                finish();
                break;
            case R.id.tv_start:
                intent = new Intent(FirstSplashActivity.this, SecondSplashActivity.class);
                startActivity(intent);
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Window features must be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_first);

        adConfigLoader = new AdConfigLoader();

        String offerURL = getResources().getString(R.string.offer_text);
        // Runs on every creation; the stored flag is what limits the task to one successful start.
        runPrefetch(offerURL);

        recyclerView = findViewById(R.id.recycler_view);
        setupRecyclerView();

        if (Build.VERSION.SDK_INT >= 23)
            requestStoragePermissions();

        splashStep = 0;
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Unregisters the receiver added in onResume, so network changes are handled only while
        // this screen is in front.
        unregisterReceiver(networkReceiver);
    }

    @TargetApi(23)
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // Every key starts at 0, which equals PERMISSION_GRANTED, so only permissions present in
        // this result can fail the check. For example, a denied READ_EXTERNAL_STORAGE overwrites
        // its 0 with -1 (PERMISSION_DENIED), and the screen then shows a toast and finishes.
        if (requestCode != 111) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            return;
        }
        Map perm = new HashMap();
        perm.put("android.permission.WRITE_EXTERNAL_STORAGE", 0);
        perm.put("android.permission.READ_EXTERNAL_STORAGE", 0);
        perm.put("android.permission.READ_CONTACTS", 0);
        perm.put("android.permission.WRITE_CONTACTS", 0);
        perm.put("android.permission.RECORD_AUDIO", 0);
        for (int i = 0; i < permissions.length; i++)
            perm.put(permissions[i], grantResults[i]);

        if (((Integer) perm.get("android.permission.READ_EXTERNAL_STORAGE")) != PackageManager.PERMISSION_GRANTED
                || ((Integer) perm.get("android.permission.WRITE_EXTERNAL_STORAGE")) != PackageManager.PERMISSION_GRANTED
                || ((Integer) perm.get("android.permission.READ_CONTACTS")) != PackageManager.PERMISSION_GRANTED
                || ((Integer) perm.get("android.permission.WRITE_CONTACTS")) != PackageManager.PERMISSION_GRANTED
                || ((Integer) perm.get("android.permission.RECORD_AUDIO")) != PackageManager.PERMISSION_GRANTED) {

            if (Build.VERSION.SDK_INT >= 23) {
                Toast.makeText(getApplicationContext(), "My App cannot run without Storage Permissions.\nRelaunch My App or allow permissions in Applications Settings", Toast.LENGTH_LONG).show();
                finish();
            }

        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        networkReceiver = new NetworkChangeReceiver(FirstSplashActivity.this);
        registerReceiver(networkReceiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
    }

    /**
     * Reached through the receiver. When online, the exit list is requested only while
     * AppConfig.exitAds is empty, and a stored splash list is shown at once; when offline, the
     * saved splash JSON is used.
     */
    public void onNetworkChanged() {
        if (AppConfig.isNetworkAvailable(this)) {
            loadFirstAds();
            if (AppConfig.exitAds.size() <= 0)
                loadSecondAds();
            if (AppConfig.splashAds.size() > 0) {
                showAds(AppConfig.splashAds);
            } else {
                loadFirstAds();
            }
        } else {
            loadSplashJson();
        }
    }
}
