package prefetch;

import android.content.Context;
import android.os.AsyncTask;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Requests the given offer address once in the background and reads the reply, so the offer page
 * is fetched ahead of use; a bad address or a failed request is ignored.
 */
public class PrefetchTask extends AsyncTask<String, Void, Boolean> {
    /**
     * Kept but never read in this class.
     */
    private final Context context;

    public PrefetchTask(Context context) {
        this.context = context;
    }

    @Override
    protected Boolean doInBackground(String... urls) {
        try {
            // Called with no address, urls[0] throws and the catch turns it into false.
            HttpURLConnection connection = (HttpURLConnection) new URL(urls[0]).openConnection();
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[8192];
                // The body is read to the end and discarded.
                while (in.read(buffer) != -1) {
                }
            } finally {
                connection.disconnect();
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
