/*
 * Reads every image row from the external MediaStore images table and groups the rows into folders
 * by bucket display name. getFolders must be the entry point: it stores the activity that
 * loadImages needs for its content resolver, then lets loadImages fill both a map of per-bucket
 * folders and one all-photos folder. Each ImageItem object is added to both, so the all-photos
 * folder and the bucket folders share the same items. The returned list always has the all-photos
 * folder first, then the bucket folders, with each folder's images sorted by ImageItem's own
 * ordering.
 */
package app.video;

import android.app.Activity;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import app.model.ImageFolder;
import app.model.ImageItem;

import com.dalnenex.magicvideostatus.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class MediaFolderLoader {
    /**
     * Column order here fixes the cursor indexes 0 to 6 read in loadImages; reordering or
     * inserting a column shifts every getString and getLong call below.
     */
    private static final String [] projection = new String [] {

            MediaStore.Images.ImageColumns.DATA,
            MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME,
            MediaStore.Images.ImageColumns.MIME_TYPE,
            MediaStore.Images.ImageColumns.DATE_ADDED,
            MediaStore.Images.ImageColumns.LATITUDE,
            MediaStore.Images.ImageColumns.LONGITUDE,
            MediaStore.Images.ImageColumns.SIZE

    };

    private Activity activity;

    private void loadImages(Map<String,ImageFolder> folders,ImageFolder allImagesFolder){

        Uri externalUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        // No selection, arguments or sort order, so every row comes back; if the query returns
        // null, nothing is added and getFolders returns only an empty all-photos folder.
        Cursor cursor = this.activity.getContentResolver().query(externalUri, projection,
                null, null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String path = cursor.getString(0);
                String folderName = cursor.getString(1);
                String mimeType = cursor.getString(2);
                long date = cursor.getLong(3);
                float lat = cursor.getFloat(4);
                float lng = cursor.getFloat(5);
                long size = cursor.getLong(6);
                ImageItem imageItem = new ImageItem();
                imageItem.setMediaType(1);
                imageItem.setPath(path);
                imageItem.setFolderName(folderName);
                imageItem.setMimeType(mimeType);
                imageItem.setDateAdded(date);
                imageItem.setLatitude(lat);
                imageItem.setLongitude(lng);
                imageItem.setSize(size);
                // Every image goes into the all-photos folder before its bucket folder, so the two
                // hold the same object.
                allImagesFolder.addImage(imageItem);
                // Bucket name is the map key; HashMap allows a null key, so rows without a bucket
                // name share one folder whose name is null.
                ImageFolder folder = folders.get(folderName);
                if(folder!=null){
                    folder.addImage(imageItem);
                } else {
                    ImageFolder imageFolder = new ImageFolder();
                    imageFolder.setName(folderName);
                    imageFolder.addImage(imageItem);
                    folders.put(folderName,imageFolder);
                }
            }
            cursor.close();
        }
    }


    public ArrayList<ImageFolder> getFolders(Activity imageFolderListener) {
        this.activity = imageFolderListener;

        Map<String,ImageFolder> buckets = new HashMap<>();
        ImageFolder allImagesFolder = new ImageFolder();
        allImagesFolder.setAllPhotos(true);
        allImagesFolder.setName(this.activity.getString(R.string.all_photos));

        loadImages(buckets,allImagesFolder);
        ArrayList<ImageFolder> list = new ArrayList<>();
        Collections.sort(allImagesFolder.getImages());
        list.add(allImagesFolder);

        // HashMap iteration order is unspecified, so the bucket folders after the all-photos entry
        // come in no particular order.
        Iterator<Map.Entry<String, ImageFolder>> iterator = buckets.entrySet().iterator();

        while(iterator.hasNext()) {
            Map.Entry<String, ImageFolder> bucket = iterator.next();
            ImageFolder tmp = bucket.getValue();
            Collections.sort(tmp.getImages());
            list.add(tmp);
        }

        return list;

    }
}
