package app.util;

import com.dalnenex.magicvideostatus.AppContent.Apis.AppController;
import com.dalnenex.magicvideostatus.R;

/**
 * Turns a backend path into a full address. The base address is the backend_url setting
 * (res/values/backend.xml) unless baseUrl has been set to another server.
 */
public class UrlResolver {

    public static String baseUrl;

    public static String resolve(String path) {
        // baseUrl is read on every call, so a later change applies to later calls.
        String base = baseUrl != null ? baseUrl : AppController.getInstance().getString(R.string.backend_url);
        // Plain concatenation: the base must end with '/' for "thumbnails" to form a separate
        // segment.
        return base + path;
    }
}
