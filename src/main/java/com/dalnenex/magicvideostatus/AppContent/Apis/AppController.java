package com.dalnenex.magicvideostatus.AppContent.Apis;

import android.app.Application;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;

import java.io.File;

/**
 * The application: keeps the one Volley request queue the list requests share.
 */
public class AppController extends Application {

    private static AppController instance;
    private RequestQueue requestQueue;

    @Override
    public void onCreate() {
        super.onCreate();
        // getInstance returns null until this line runs.
        instance = this;
    }

    public static synchronized AppController getInstance() {
        return instance;
    }

    /**
     * The queue (disk cache, HttpURLConnection network) is created and started on first use; the tag lets requests of one kind be found later.
     */
    public <T> void addToRequestQueue(Request<T> request, String tag) {
        request.setTag(tag);
        // Built on first use, so an app that sends no request never creates the cache.
        if (requestQueue == null) {
            requestQueue = new RequestQueue(new DiskBasedCache(new File(getCacheDir(), "volley")), new BasicNetwork(new HurlStack()));
            // start launches the cache and network dispatcher threads; requests added before start
            // would wait.
            requestQueue.start();
        }
        requestQueue.add(request);
    }
}
