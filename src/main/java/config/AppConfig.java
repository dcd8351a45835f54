/*
 * Holds process-wide static state that every screen reads and writes: the links and ad lists
 * filled from the config JSON, the image paths for the video being made, and strings saved in a
 * private SharedPreferences file named after the package plus ".config". The singleton instance
 * carries no state of its own, since all data sits in static fields.
 */
package config;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.ArrayList;

import model.AdItem;

/**
 * App-wide settings: the links and ad lists read from the config JSON, the saved JSON strings and
 * the images picked for a video.
 */
public class AppConfig {
    public static String acLink;
    public static String privacyLink;
    public static ArrayList<AdItem> splashAds = new ArrayList<>();
    public static ArrayList<AdItem> exitAds = new ArrayList<>();
    public static ArrayList<AdItem> adItems = new ArrayList<>();
    public static ArrayList<AdItem> videoItems = new ArrayList<>();
    public static ArrayList<String> imagePaths = new ArrayList<>();

    private static AppConfig instance;

    private AppConfig() {
    }

    /**
     * The context is not used; the instance is made lazily, under the class lock so two threads
     * cannot both create it.
     */
    public static synchronized AppConfig getInstance(Context context) {
        if (instance == null)
            instance = new AppConfig();
        return instance;
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // getActiveNetworkInfo gives null when no network is active, and that counts as offline.
        return info != null && info.isConnected();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(context.getPackageName() + ".config", Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key) {
        // A key that was never saved reads as an empty string, not null.
        return prefs(context).getString(key, "");
    }

    public static void putString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }
}
