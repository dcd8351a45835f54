package com.dalnenex.magicvideostatus.AppContent.Editor.Utilities;

import android.graphics.Bitmap;
import android.graphics.Color;

/**
 * State shared between the editor and the text tool: the rendered text bitmap and its alpha.
 */
public class EditorState {
    public static int defaultColor = Color.WHITE;
    /**
     * Static and shared across the app; null until something assigns it.
     */
    public static Bitmap bitmap;
    public static int alpha = 255;
}
