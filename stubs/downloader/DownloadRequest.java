// Stand-in for the download manager library's request (not served): what to fetch, where to, and how often to retry.
package downloader;

import java.util.concurrent.TimeUnit;

public class DownloadRequest {

    String url;
    String destinationPath;
    int retryCount;
    long retryDelayMs;
    long progressIntervalMs;
    DownloadListener listener;

    public static class Builder {
        private final DownloadRequest request = new DownloadRequest();

        public Builder setUrl(String url) {
            request.url = url;
            return this;
        }

        public Builder setRetryCount(int retryCount) {
            request.retryCount = retryCount;
            return this;
        }

        public Builder setRetryDelay(long delay, TimeUnit unit) {
            request.retryDelayMs = unit.toMillis(delay);
            return this;
        }

        public Builder setProgressInterval(long interval, TimeUnit unit) {
            request.progressIntervalMs = unit.toMillis(interval);
            return this;
        }

        // One connection per request and first-come order: priority and connection count are accepted as given.
        public Builder setPriority(DownloadPriority priority) {
            return this;
        }

        public Builder setConnectionCount(int connectionCount) {
            return this;
        }

        public Builder setDestinationPath(String destinationPath) {
            request.destinationPath = destinationPath;
            return this;
        }

        public Builder setListener(DownloadListener listener) {
            request.listener = listener;
            return this;
        }

        public DownloadRequest build() {
            return request;
        }
    }
}
