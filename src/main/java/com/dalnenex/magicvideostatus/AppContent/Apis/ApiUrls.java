package com.dalnenex.magicvideostatus.AppContent.Apis;

/**
 * Paths of the three lists on the backend, resolved against its base address by UrlResolver.
 * Each answers {"data":[...]} with the file addresses of one kind, one entry per template.
 */
public class ApiUrls {
    // grid thumbnails (MainActivity.videoNames)
    public static final String mainListUrl = "thumbnails";
    // preview videos (MainActivity.thumbnailNames)
    public static final String firstListUrl = "previews";
    // template archives (MainActivity.sharedNames)
    public static final String secondListUrl = "templates";
}
