// Stand-in for the download manager library's listener (not served). Downloader calls it on the main thread.
package downloader;

public abstract class DownloadListener {

    public abstract void onStart(int downloadId, long totalBytes);

    public abstract void onProgress(int downloadId, long downloadedBytes, long totalBytes);

    public abstract void onSuccess(int downloadId, String filePath);

    public abstract void onFailed(int downloadId, int errorCode, String errorMessage);

    public abstract void onRetry(int downloadId);
}
