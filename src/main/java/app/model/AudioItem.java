/*
 * Holds one audio track's values, set once in the constructor and read through getters; getTitle
 * returns the same name as getName, and getSubtitle returns the album.
 */
package app.model;

import android.net.Uri;

/**
 * One device audio track: display name, file path, length in milliseconds, album art and album.
 */
public class AudioItem {

    private String name;
    private String path;
    /**
     * Length in milliseconds as an int, which covers tracks up to about 24.8 days.
     */
    private int duration;
    /**
     * Album art address; may point to art that does not exist, which loaders then have to handle.
     */
    private Uri thumbnail;
    private String album;

    public AudioItem(String name, String path, int duration, Uri thumbnail, String album) {
        this.name = name;
        this.path = path;
        this.duration = duration;
        this.thumbnail = thumbnail;
        this.album = album;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public int getDuration() {
        return duration;
    }

    public String getTitle() {
        return name;
    }

    public String getSubtitle() {
        return album;
    }

    public Uri getThumbnail() {
        return thumbnail;
    }
}
