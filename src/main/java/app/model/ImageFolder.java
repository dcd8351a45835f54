package app.model;

import java.util.ArrayList;

/**
 * A named group of device images; the "all photos" folder holds every image.
 */
public class ImageFolder {

    private String name;
    private boolean allPhotos;
    /**
     * Starts empty and is never null. getImages returns this list itself, so callers' changes show
     * here.
     */
    private ArrayList<ImageItem> images = new ArrayList<>();

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setAllPhotos(boolean allPhotos) {
        this.allPhotos = allPhotos;
    }

    public ArrayList<ImageItem> getImages() {
        return images;
    }

    public void addImage(ImageItem image) {
        images.add(image);
    }
}
