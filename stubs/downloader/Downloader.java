// Stand-in for the download manager library (not served): fetches each request's URL with OkHttp on a
// worker thread into its destination file, retrying as asked; listener callbacks run on the main thread.
package downloader;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class Downloader {

    private final OkHttpClient client;
    private final ExecutorService executor;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Map<Integer, Task> tasks = new ConcurrentHashMap<>();
    private final AtomicInteger nextId = new AtomicInteger(1);

    private Downloader(OkHttpClient client, int parallelDownloads) {
        this.client = client;
        this.executor = Executors.newFixedThreadPool(parallelDownloads);
    }

    public static class Builder {
        private HttpClientAdapter httpClient;
        private int parallelDownloads = 1;

        public Builder setContext(Context context) {
            return this;
        }

        public Builder setHttpClient(HttpClientAdapter httpClient) {
            this.httpClient = httpClient;
            return this;
        }

        public Builder setParallelDownloads(int parallelDownloads) {
            this.parallelDownloads = parallelDownloads;
            return this;
        }

        public Downloader build() {
            return new Downloader(httpClient != null ? httpClient.client : new OkHttpClient(), parallelDownloads);
        }
    }

    private static class Task {
        volatile boolean cancelled;
        volatile Call call;
    }

    private static class HttpStatusException extends IOException {
        final int code;

        HttpStatusException(int code) {
            super("HTTP " + code);
            this.code = code;
        }
    }

    public int enqueue(final DownloadRequest request) {
        final int id = nextId.getAndIncrement();
        final Task task = new Task();
        tasks.put(id, task);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                runTask(id, task, request);
                tasks.remove(id);
            }
        });
        return id;
    }

    public void cancel(int downloadId) {
        Task task = tasks.remove(downloadId);
        if (task != null) {
            task.cancelled = true;
            if (task.call != null) {
                task.call.cancel();
            }
        }
    }

    public void close() {
        for (Integer id : tasks.keySet()) {
            cancel(id);
        }
        executor.shutdownNow();
    }

    private void post(final Task task, final Runnable callback) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!task.cancelled) {
                    callback.run();
                }
            }
        });
    }

    private void runTask(final int id, final Task task, final DownloadRequest request) {
        final DownloadListener listener = request.listener;
        for (int attempt = 0; !task.cancelled; attempt++) {
            try {
                download(id, task, request);
                post(task, new Runnable() {
                    @Override
                    public void run() {
                        listener.onSuccess(id, request.destinationPath);
                    }
                });
                return;
            } catch (final IOException e) {
                if (task.cancelled) {
                    return;
                }
                if (attempt >= request.retryCount) {
                    final int code = e instanceof HttpStatusException ? ((HttpStatusException) e).code : 0;
                    post(task, new Runnable() {
                        @Override
                        public void run() {
                            listener.onFailed(id, code, String.valueOf(e.getMessage()));
                        }
                    });
                    return;
                }
                post(task, new Runnable() {
                    @Override
                    public void run() {
                        listener.onRetry(id);
                    }
                });
                try {
                    Thread.sleep(request.retryDelayMs);
                } catch (InterruptedException ie) {
                    return;
                }
            }
        }
    }

    private void download(final int id, Task task, DownloadRequest request) throws IOException {
        final DownloadListener listener = request.listener;
        task.call = client.newCall(new Request.Builder().url(request.url).build());
        try (Response response = task.call.execute()) {
            if (!response.isSuccessful()) {
                throw new HttpStatusException(response.code());
            }
            ResponseBody body = response.body();
            final long total = body.contentLength();
            post(task, new Runnable() {
                @Override
                public void run() {
                    listener.onStart(id, total);
                }
            });
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(new File(request.destinationPath))) {
                byte[] buffer = new byte[8192];
                long done = 0;
                long lastReport = 0;
                int n;
                while ((n = in.read(buffer)) != -1) {
                    if (task.cancelled) {
                        throw new IOException("cancelled");
                    }
                    out.write(buffer, 0, n);
                    done += n;
                    long now = System.currentTimeMillis();
                    // Progress needs a known length; it is reported at most once per interval and at the end.
                    if (total > 0 && (now - lastReport >= request.progressIntervalMs || done == total)) {
                        lastReport = now;
                        final long downloaded = done;
                        post(task, new Runnable() {
                            @Override
                            public void run() {
                                listener.onProgress(id, downloaded, total);
                            }
                        });
                    }
                }
            }
        }
    }
}
