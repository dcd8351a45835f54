/*
 * Shared public static strings, not final: share-message text and the intent extra keys used
 * between screens.
 */
package app.video;

public class AppConstants {
    public static String shareText = "Download MagicMaster: Effects video status maker";
    public static String emptyText = "";
    public static String savedFilePathKey = "saved_file_path";
    public static String selectingOneImageKey = "SelectingOneImage";
}
