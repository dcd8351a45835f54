/*
 * Fetches a config JSON over HTTP on a new thread and turns its "data" array into AdItems.
 * Non-empty "ac_link" and "privacy_link" values are copied into AppConfig, and the raw body is
 * saved under a key chosen by the flag. The result is posted to the main looper so the listener
 * runs on the UI thread. It receives null when the request, a non-200 reply or the parsing fails.
 */
package loader;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import config.AppConfig;
import model.AdItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fetches a config JSON on a worker thread, saves it as "splash_json" (flag false) or "exit_json"
 * (flag true) for the offline paths, reads its links and hands the parsed "data" list to the
 * listener on the main thread; any failure hands on null.
 */
public class AdConfigLoader {

    public interface AdConfigListener {
        void onAdsLoaded(ArrayList<AdItem> ads, boolean flag);
    }

    /**
     * The bound makes the listener both the Context used for the preferences and the receiver of
     * the result. The flag comes back unchanged, so one listener can tell the two loads apart.
     */
    public <T extends Context & AdConfigListener> void load(final T listener, final String url, final boolean flag) {
        final Context context = listener.getApplicationContext();
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            ArrayList<AdItem> ads = null;
            try {
                String body = fetch(url);
                JSONObject json = new JSONObject(body);
                // A missing "data" array throws here, before the links are read, so AppConfig
                // keeps its old links and nothing is saved.
                ads = parse(json.getJSONArray("data"));
                if (!TextUtils.isEmpty(json.optString("ac_link")))
                    AppConfig.acLink = json.optString("ac_link");
                if (!TextUtils.isEmpty(json.optString("privacy_link")))
                    AppConfig.privacyLink = json.optString("privacy_link");
                // The body is saved last, so a reply is kept for offline use only after it has
                // parsed.
                AppConfig.putString(context, flag ? "exit_json" : "splash_json", body);
            } catch (Exception e) {
                ads = null;
            }
            final ArrayList<AdItem> result = ads;
            handler.post(() -> listener.onAdsLoaded(result, flag));
        }).start();
    }

    public ArrayList<AdItem> parse(JSONArray jsonArray) throws JSONException {
        ArrayList<AdItem> items = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject item = jsonArray.getJSONObject(i);
            // A missing field becomes an empty string through optString, while an entry that is
            // not an object throws and fails the whole load.
            items.add(new AdItem(item.optString("name"), item.optString("icon"), item.optString("link")));
        }
        return items;
    }

    private static String fetch(String address) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
        try {
            // A reply with any status but 200 fails the load, even when it has a body.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK)
                throw new Exception("HTTP " + connection.getResponseCode());
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1)
                out.write(buffer, 0, n);
            return out.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }
}
