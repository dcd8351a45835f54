/*
 * Static helpers for file and display work: dp-to-pixel conversion, timestamp-based file names,
 * app cache and external-storage folders, file copying, video detection by file name and
 * media-scanner requests. Each directory getter creates its folder with a single mkdir when
 * missing and returns the absolute path with a trailing separator, so callers append a bare file
 * name. Some getters also store the resulting File or root path in a static field as a side
 * effect. createVideoFilePath and createCacheVideoPath join a timestamp name to those directories.
 * lastUnzippedName is written by ZipUtils during extraction.
 */
package app.video;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.util.TypedValue;

import com.dalnenex.magicvideostatus.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URLConnection;
import java.nio.channels.FileChannel;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class StorageUtils {

    public static File cacheDir;
    public static String storageRoot;
    public static File mediaDir;
    public static File videoDir;
    public static String lastUnzippedName;


    public static int dpToPx(Activity activity, float dp) {
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                activity.getResources().getDisplayMetrics());
        // The cast truncates toward zero: 1.5 dp at a density of 2.625 gives 3.9375 px and returns
        // 3.
        return (int) px;
    }

    public static String createTimestamp(){
        // hh is the 12-hour field, so the a (AM/PM marker) keeps morning and afternoon names
        // apart, and SSS adds milliseconds; the default locale decides the digits and the marker
        // text.
        SimpleDateFormat dateFormatter = new SimpleDateFormat(
                "yyyyMMddhhmmssSSSa", Locale.getDefault());
        String generatedName = dateFormatter.format(
                Calendar.getInstance().getTime());
        return generatedName;
    }

    public static String getCacheDirPath(Activity activity){
        String parent  = activity.getCacheDir().getAbsolutePath()+File.separator;
        // Overwrites the static cacheDir on every call; mkdir makes only this last level, under
        // the app cache directory.
        cacheDir = new File(parent+activity.getResources().getString(R.string.app_name));
        if(!cacheDir.exists())
            cacheDir.mkdir();
        return cacheDir.getAbsolutePath()+File.separator;
    }


    /**
     * Broadcasts a scan request for this one file so the media provider indexes it and galleries
     * can list it.
     */
    public static void scanMediaFile(Activity activity,File file){
        Intent scanFileIntent = new Intent(
                Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri localUri = Uri.fromFile(file);
        scanFileIntent.setData(localUri);
        activity.sendBroadcast(scanFileIntent);
    }



    /**
     * Both streams are closed even if the transfer throws; one transferTo call may copy fewer bytes
     * than size on some channels.
     */
    public static void copyFile(String fileFrom, String fileTo) throws IOException {
        try (FileInputStream inputStream = new FileInputStream(fileFrom);
             FileOutputStream outputStream = new FileOutputStream(fileTo)) {
            FileChannel from = inputStream.getChannel();
            FileChannel to = outputStream.getChannel();
            from.transferTo(0, from.size(), to);
        }
    }

    public static boolean isVideoFile(String path) {
        // Only the extension is looked at, not the file contents; an unknown extension gives null
        // and therefore false.
        String mimeType = URLConnection.guessContentTypeFromName(path);
        return mimeType != null && mimeType.startsWith("video");
    }

    public static String getAppDirPath(Activity activity){
        // This local shadows the static storageRoot field, which only getVideoDirPath writes.
        String storageRoot = Environment.getExternalStorageDirectory().toString();
        File parent = new File(storageRoot+File.separator+activity.getResources().getString(R.string.app_name));
        if(!parent.exists()){
            parent.mkdir();
        }
        return parent.getAbsolutePath()+File.separator;
    }

    public static String getSavedDirPath(Activity activity){
        String storageRoot = Environment.getExternalStorageDirectory().toString();
        // Stores the folder in the static mediaDir field; mkdir creates one level under the
        // external storage root.
        mediaDir = new File(storageRoot+File.separator+activity.getResources().getString(R.string.video_folder));
        if(!mediaDir.exists()){
            mediaDir.mkdir();
        }
        return mediaDir.getAbsolutePath()+File.separator;
    }

    public static String getVideoDirPath(Activity activity) {
        // Writes the static storageRoot and videoDir fields as a side effect of building the path.
        storageRoot = Environment.getExternalStorageDirectory()
                .toString();
        videoDir = new File(storageRoot + File.separator + activity.getResources().getString(R.string.videos_folder));
        if (!videoDir.exists())
            videoDir.mkdir();
        return videoDir.getAbsolutePath()+File.separator;
    }

    /**
     * The timestamp is in whole seconds, so files created within one second get the same path and
     * overwrite each other.
     */
    public static String createVideoFilePath(Activity activity) {

        SimpleDateFormat dateFormatter = new SimpleDateFormat(
                "yyyyMMddhhmmssa", Locale.getDefault());
        String generatedName = dateFormatter.format(
                Calendar.getInstance().getTime());
        String videoPath = getVideoDirPath(activity) + generatedName + ".mp4";
        return videoPath;
    }

    public static String createCacheVideoPath(Activity activity){
        // Cache names include milliseconds, so two of them match only if both are made in the same
        // millisecond.
        String cachePath = getCacheDirPath(activity)+createTimestamp()+".mp4";
        return cachePath;
    }
}
