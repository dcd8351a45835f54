package com.dalnenex.magicvideostatus.AppContent.Editor.Activities;

/**
 * Entries of the editor's filter list.
 */
public class Filters {

    /** One filter list entry: the image resource its thumbnail shows. */
    public static class FilterItem {
        /**
         * A drawable resource id; FilterAdapter passes it to setImageResource.
         */
        final int imageId;

        public FilterItem(int imageId) {
            this.imageId = imageId;
        }
    }
}
