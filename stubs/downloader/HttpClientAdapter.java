// Stand-in for the download manager library's OkHttp adapter (not served): hands the client to Downloader.
package downloader;

import okhttp3.OkHttpClient;

public class HttpClientAdapter {

    final OkHttpClient client;

    private HttpClientAdapter(OkHttpClient client) {
        this.client = client;
    }

    public static HttpClientAdapter create(OkHttpClient client) {
        return new HttpClientAdapter(client);
    }
}
