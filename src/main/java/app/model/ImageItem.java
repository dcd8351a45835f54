/*
 * Collects one image's MediaStore columns through setters; of these, only the path can be read
 * back, and compareTo orders items by dateAdded with the newest first.
 */
package app.model;

/**
 * One device image as read from the MediaStore; newer images sort first.
 */
public class ImageItem implements Comparable<ImageItem> {

    private int mediaType;
    private String path;
    private String folderName;
    private String mimeType;
    /**
     * Compared only with other items' dateAdded, so any unit works as long as every item uses the
     * same one.
     */
    private long dateAdded;
    private float latitude;
    private float longitude;
    private long size;

    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setFolderName(String folderName) {
        this.folderName = folderName;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public void setDateAdded(long dateAdded) {
        this.dateAdded = dateAdded;
    }

    public void setLatitude(float latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(float longitude) {
        this.longitude = longitude;
    }

    public void setSize(long size) {
        this.size = size;
    }

    @Override
    public int compareTo(ImageItem other) {
        // The arguments are swapped to sort in descending order: for this at 200 and other at 100,
        // Long.compare(100, 200) is negative, so this sorts first. Long.compare also avoids the
        // overflow a subtraction could cause.
        return Long.compare(other.dateAdded, dateAdded);
    }
}
