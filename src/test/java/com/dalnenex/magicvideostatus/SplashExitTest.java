/*
 * Exercises the launch, splash and exit screens and the ad-config loader under Robolectric. Most
 * of the state these screens share sits in static AppConfig fields, so setUp clears the links and
 * lists before each test, and tests detect a finished load by a list reference being replaced.
 * Network state is faked by nulling the active network and broadcasting CONNECTIVITY_ACTION, after
 * which the main looper is drained so receivers run. Saved JSON goes in through
 * AppConfig.putString, and one test serves TWO from a loopback HttpServer to drive AdConfigLoader
 * directly.
 */
package com.dalnenex.magicvideostatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalnenex.magicvideostatus.AppContent.dashboard.DownloadedVideoActivity;
import com.dalnenex.magicvideostatus.AppContent.dashboard.MainActivity;
import com.dalnenex.magicvideostatus.SplashExit.activities.ExitActivity;
import com.dalnenex.magicvideostatus.SplashExit.activities.FirstSplashActivity;
import com.dalnenex.magicvideostatus.SplashExit.activities.SecondSplashActivity;
import com.dalnenex.magicvideostatus.SplashExit.activities.SplashScreen;
import com.dalnenex.magicvideostatus.SplashExit.activities.WebActivity;
import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import config.AppConfig;
import loader.AdConfigLoader;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SplashExitTest {
    /**
     * Reply with status true, two link fields and a data array of two named items with their own
     * links; the tests use it both as saved JSON and as a served response.
     */
    private static final String TWO = "{\"status\":true,\"ac_link\":\"https://ac.example/\",\"privacy_link\":\"https://privacy.example/\","
            + "\"data\":[{\"name\":\"One\",\"icon\":\"\",\"link\":\"https://one.example/\"},{\"name\":\"Two\",\"icon\":\"\",\"link\":\"https://two.example/\"}]}";
    private Application app;

    @Before
    public void setUp() throws Exception {
        SaveVideoTest.forgetProviderRoots();
        app = RuntimeEnvironment.getApplication();
        // These statics keep their values from test to test in the same JVM, so links are cleared
        // and each list gets a fresh instance that a later load visibly replaces.
        AppConfig.acLink = null;
        AppConfig.privacyLink = null;
        AppConfig.splashAds = new ArrayList<>();
        AppConfig.exitAds = new ArrayList<>();
        AppConfig.adItems = new ArrayList<>();
        AppConfig.videoItems = new ArrayList<>();
    }

    private void offline() {
        // With no active network info, the app's connectivity checks see no connection.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    private void networkChanged() {
        // sendBroadcast only queues delivery; idling the main looper then runs the receivers the
        // screen under test registered.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Polls done for up to 10 s, sleeping 20 ms and then draining the main looper each pass, so
     * results posted from worker threads get handled; missing the deadline fails the test with
     * "timed out".
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Pops the next intent the activity started, or null when none is queued; each call consumes
     * one.
     */
    private static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Stores a string through AppConfig, the store the screens are expected to read their saved
     * JSON from.
     */
    private static void save(String key, String value) {
        AppConfig.putString(RuntimeEnvironment.getApplication(), key, value);
    }

    @Test
    public void launchOpensFirstSplashAfterFourSeconds() {
        // The navigation fires from the paused main looper, so nothing happens until the test
        // advances the clock.
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        // Back during the wait neither finishes the screen nor skips ahead, as the checks after
        // 3900 ms show.
        splash.onBackPressed();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(3900));
        assertNull(next(splash));
        assertFalse(splash.isFinishing());
        // 200 ms more crosses the 4000 ms mark, by which time FirstSplash has been started and
        // this screen is finishing.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
        assertEquals(FirstSplashActivity.class.getName(), next(splash).getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void firstSplashOfflineFillsGridFromSavedJsonAndTapOpensLink() {
        // Saved before create so the offline screen has data to show.
        save("splash_json", TWO);
        offline();
        FirstSplashActivity activity = Robolectric.buildActivity(FirstSplashActivity.class).setup().get();
        // Offline, the screen fills its grid from the saved splash_json once the connectivity
        // broadcast arrives.
        networkChanged();
        RecyclerView grid = activity.findViewById(R.id.recycler_view);
        // A four-column grid holding the two data items; ac_link from the saved JSON is copied
        // into AppConfig.acLink.
        assertEquals(4, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals(2, grid.getAdapter().getItemCount());
        assertEquals("https://ac.example/", AppConfig.acLink);
        // Creating and binding a holder by hand checks the item at position 1 without depending on
        // layout.
        RecyclerView.ViewHolder holder = grid.getAdapter().createViewHolder(grid, 0);
        grid.getAdapter().bindViewHolder(holder, 1);
        assertEquals("Two", ((TextView) holder.itemView.findViewById(R.id.tv_ad_name)).getText().toString());
        // Tapping an item opens its link as an ACTION_VIEW intent.
        holder.itemView.performClick();
        Intent open = next(activity);
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals(Uri.parse("https://two.example/"), open.getData());
    }

    @Test
    public void firstSplashSavedJsonWithoutStatusOrDataLeavesGrid() {
        // Starts from a grid filled by good saved JSON, then swaps in bad variants.
        save("splash_json", TWO);
        offline();
        FirstSplashActivity activity = Robolectric.buildActivity(FirstSplashActivity.class).setup().get();
        networkChanged();
        RecyclerView grid = activity.findViewById(R.id.recycler_view);
        RecyclerView.Adapter<?> before = grid.getAdapter();
        // Variants: status missing, data missing, status false, and text that is not JSON.
        for (String json : new String[]{TWO.replace("\"status\":true,", ""), "{\"status\":true}",
                TWO.replace("\"status\":true", "\"status\":false"), "not json"}) {
            save("splash_json", json);
            networkChanged();
            // Each bad variant must leave the same adapter instance with its two items, so none of
            // them replaces or empties the grid.
            assertSame(before, grid.getAdapter());
            assertEquals(2, before.getItemCount());
        }
    }

    @Test
    public void firstSplashOnlineFailedLoadsStoreEmptyListsAndPrefetchRunsOnce() throws Exception {
        // Robolectric's default connectivity reports a network, so this screen is created online.
        FirstSplashActivity activity = Robolectric.buildActivity(FirstSplashActivity.class).setup().get();
        // Created online, the screen stores "1" under key gm in its package-named preferences; the
        // offline test below sees "0".
        assertEquals("1", activity.getSharedPreferences(activity.getPackageName(), 0).getString("gm", ""));
        // Completion is detected once AppConfig holds a different list object than these.
        ArrayList<?> splashBefore = AppConfig.splashAds, exitBefore = AppConfig.exitAds;
        networkChanged();
        RecyclerView grid = activity.findViewById(R.id.recycler_view);
        // the hidden addresses are not decoded, so both loads fail and are stored as empty lists
        waitFor(() -> AppConfig.splashAds != splashBefore && AppConfig.exitAds != exitBefore && grid.getAdapter() != null);
        // The failed loads leave an empty grid adapter and empty lists rather than nulls.
        assertEquals(0, grid.getAdapter().getItemCount());
        assertTrue(AppConfig.splashAds.isEmpty());
        assertTrue(AppConfig.exitAds.isEmpty());
    }

    @Test
    public void prefetchWaitsForNetwork() {
        // Offline at creation, the gm entry stays "0".
        offline();
        FirstSplashActivity activity = Robolectric.buildActivity(FirstSplashActivity.class).setup().get();
        assertEquals("0", activity.getSharedPreferences(activity.getPackageName(), 0).getString("gm", ""));
    }

    @Test
    public void loaderSavesJsonReadsLinksAndHandsOnItems() throws Exception {
        // Port 0 lets the system pick a free loopback port; a backlog of 0 takes the default.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // /ok answers 200 with TWO encoded as UTF-8, its length sent up front.
        server.createContext("/ok", ex -> {
            byte[] body = TWO.getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        server.createContext("/missing", ex -> {
            // A length of -1 tells HttpServer the 404 has no body.
            ex.sendResponseHeaders(404, -1);
            ex.close();
        });
        server.start();
        try {
            // Base URL built from the host and port the server actually bound.
            String base = "http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort();
            FirstSplashActivity activity = Robolectric.buildActivity(FirstSplashActivity.class).setup().get();
            RecyclerView grid = activity.findViewById(R.id.recycler_view);
            // false selects the splash variant: it fills the grid, splashAds and privacyLink and
            // saves splash_json, leaving exit_json unset.
            new AdConfigLoader().load(activity, base + "/ok", false);
            waitFor(() -> grid.getAdapter() != null);
            assertEquals(2, grid.getAdapter().getItemCount());
            assertEquals(2, AppConfig.splashAds.size());
            assertEquals("https://privacy.example/", AppConfig.privacyLink);
            assertEquals(TWO, AppConfig.getString(activity, "splash_json"));
            assertEquals("", AppConfig.getString(activity, "exit_json"));

            // true selects the exit variant, which saves exit_json and fills exitAds.
            new AdConfigLoader().load(activity, base + "/ok", true);
            waitFor(() -> AppConfig.exitAds.size() == 2);
            assertEquals(TWO, AppConfig.getString(activity, "exit_json"));

            // Nulled so the wait below can see the failed load assign its list.
            AppConfig.exitAds = null;
            // A 404 still yields an empty exitAds list, and the exit_json saved by the previous
            // call is kept.
            new AdConfigLoader().load(activity, base + "/missing", true);
            waitFor(() -> AppConfig.exitAds != null);
            assertTrue(AppConfig.exitAds.isEmpty());
            assertEquals(TWO, AppConfig.getString(activity, "exit_json"));
        } finally {
            // stop(0) shuts the server without waiting on open exchanges, and runs even when an
            // assert failed.
            server.stop(0);
        }
    }

    @Test
    public void deniedPermissionFinishesAndStartOpensSecondSplash() {
        // Creating the screen asks for storage permissions with request code 111.
        FirstSplashActivity activity = Robolectric.buildActivity(FirstSplashActivity.class).setup().get();
        assertEquals(111, shadowOf(activity).getLastRequestedPermission().requestCode);
        String[] perms = {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
        // With both granted the screen stays open; tv_start then opens SecondSplash and finishes
        // this one.
        activity.onRequestPermissionsResult(111, perms, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertFalse(activity.isFinishing());
        activity.findViewById(R.id.tv_start).performClick();
        assertEquals(SecondSplashActivity.class.getName(), next(activity).getComponent().getClassName());
        assertTrue(activity.isFinishing());

        // A fresh instance, since the first one is already finishing.
        FirstSplashActivity denied = Robolectric.buildActivity(FirstSplashActivity.class).setup().get();
        // One denied result out of two is enough to finish the screen with the storage toast.
        denied.onRequestPermissionsResult(111, perms, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        assertTrue(denied.isFinishing());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("My App cannot run without Storage Permissions"));
    }

    @Test
    public void secondSplashButtonsOpenTheirScreens() {
        SecondSplashActivity activity = Robolectric.buildActivity(SecondSplashActivity.class).setup().get();
        // the interstitial stand-in loaded behind the "Loading Ads.." dialog, which then closed
        Dialog loading = ShadowDialog.getLatestDialog();
        assertEquals("Loading Ads..", shadowOf((android.app.ProgressDialog) loading).getMessage());
        assertFalse(loading.isShowing());

        // home and downloads each start their screen directly.
        activity.findViewById(R.id.home).performClick();
        assertEquals(MainActivity.class.getName(), next(activity).getComponent().getClassName());
        activity.findViewById(R.id.downloads).performClick();
        assertEquals(DownloadedVideoActivity.class.getName(), next(activity).getComponent().getClassName());

        // Share wraps the real intent in a chooser; the inner intent's stream Uri carries an
        // authority of package name plus .provider.
        activity.findViewById(R.id.shareer).performClick();
        Intent share = next(activity).getParcelableExtra(Intent.EXTRA_INTENT);
        Uri stream = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals(activity.getPackageName() + ".provider", stream.getAuthority());

        // With both links cleared in setUp, this button starts nothing and shows the connection
        // toast.
        activity.findViewById(R.id.link_ds).performClick();
        assertNull(next(activity));
        assertEquals("Please Check Internet Connection", ShadowToast.getTextOfLatestToast());
        // Once privacyLink is set, the second link button opens WebActivity, which loads that
        // address into its WebView.
        AppConfig.privacyLink = "https://privacy.example/";
        activity.findViewById(R.id.link_ds2).performClick();
        Intent web = next(activity);
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        WebActivity page = Robolectric.buildActivity(WebActivity.class, web).setup().get();
        WebView webView = page.findViewById(R.id.web_view);
        assertEquals("https://privacy.example/", shadowOf(webView).getLastLoadedUrl());

        // ac_ds opens the current acLink as intent data.
        AppConfig.acLink = "https://ac.example/";
        activity.findViewById(R.id.ac_ds).performClick();
        assertEquals(Uri.parse("https://ac.example/"), next(activity).getData());

        // From here Robolectric refuses to start an activity that nothing resolves, throwing
        // ActivityNotFoundException as a device would.
        shadowOf(app).checkActivities(true);
        // a page's link to a scheme that no app takes is dropped
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "market://details?id=x"));
        // The rate button's intent now has nothing to resolve it, and the screen shows this toast
        // rather than crashing the test.
        activity.findViewById(R.id.rate).performClick();
        assertEquals("Please Check Internet Connenction", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void secondSplashBackOpensExitForResultAndOnlineFillsNativeAd() throws Exception {
        // Online by default, so the broadcast below starts loads that replace adItems and
        // videoItems.
        SecondSplashActivity activity = Robolectric.buildActivity(SecondSplashActivity.class).setup().get();
        ArrayList<?> adsBefore = AppConfig.adItems, videosBefore = AppConfig.videoItems;
        networkChanged();
        waitFor(() -> AppConfig.adItems != adsBefore && AppConfig.videoItems != videosBefore);
        // The native ad title must be filled from the loaded items.
        TextView title = activity.findViewById(R.id.adTitle);
        assertNotNull(title);
        assertFalse(title.getText().toString().isEmpty());

        // Back does not finish at once: it starts ExitActivity for a result with request code 3.
        activity.onBackPressed();
        org.robolectric.shadows.ShadowActivity.IntentForResult exit = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(ExitActivity.class.getName(), exit.intent.getComponent().getClassName());
        assertEquals(3, exit.requestCode);
        // An OK result from ExitActivity finishes this screen.
        shadowOf(activity).receiveResult(exit.intent, Activity.RESULT_OK, null);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void exitDialogShowsNativeAdAndBackFinishesTask() {
        ExitActivity activity = Robolectric.buildActivity(ExitActivity.class).setup().get();
        // Drains posted work so the native ad is ready before the dialog opens.
        shadowOf(Looper.getMainLooper()).idle();
        // iv_exit opens a dialog that shows the native ad card with a filled title.
        activity.findViewById(R.id.iv_exit).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        TextView title = dialog.findViewById(R.id.ad_title);
        assertFalse(title.getText().toString().isEmpty());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.adCardView).getVisibility());
        // The dialog's back button finishes the exit screen.
        dialog.findViewById(R.id.iv_back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void exitListOfflineShowsSavedAdsOrLoadingView() throws Exception {
        // Offline with nothing saved, the list shows its loading view.
        offline();
        ExitActivity activity = Robolectric.buildActivity(ExitActivity.class).setup().get();
        networkChanged();
        View loading = activity.findViewById(R.id.loading_view);
        assertEquals(View.VISIBLE, loading.getVisibility());

        // The second instance gets a saved exit_json and an exitAds list parsed from the same data
        // array.
        save("exit_json", TWO);
        AppConfig.exitAds = new AdConfigLoader().parse(new JSONObject(TWO).getJSONArray("data"));
        ExitActivity second = Robolectric.buildActivity(ExitActivity.class).setup().get();
        networkChanged();
        RecyclerView grid = second.findViewById(R.id.recycler_view);
        // Three columns here, against four on the first splash; with items present the loading
        // view is hidden.
        assertEquals(3, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals(2, grid.getAdapter().getItemCount());
        assertEquals(View.GONE, second.findViewById(R.id.loading_view).getVisibility());

        // iv_youtube opens acLink, and iv_home finishes the screen.
        AppConfig.acLink = "https://ac.example/";
        second.findViewById(R.id.iv_youtube).performClick();
        assertEquals(Uri.parse("https://ac.example/"), next(second).getData());
        second.findViewById(R.id.iv_home).performClick();
        assertTrue(second.isFinishing());
    }
}
