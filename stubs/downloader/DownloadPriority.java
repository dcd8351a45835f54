// Stand-in for the download manager library's priority enum (not served); only the value the app uses.
package downloader;

public enum DownloadPriority {
    HIGH
}
