/*
 * Two BaseAdapters for the editor's lists. FilterAdapter shows each filter's thumbnail and a name,
 * and it colours the background of one selected position. StickerAdapter shows each sticker
 * drawable as an image view. Both index straight into the list they were given and use the
 * position as the item id.
 */
package com.dalnenex.magicvideostatus.AppContent.Editor.Activities;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalnenex.magicvideostatus.R;

import java.util.ArrayList;

/**
 * Adapters of the editor's filter and sticker lists.
 */
public class Adapters {

    /** Filter thumbnails, position 0 being the original photo; the selected one is highlighted. */
    public static class FilterAdapter extends BaseAdapter {
        private final Context context;
        private final ArrayList<Filters.FilterItem> items;
        /**
         * Starts at 0, the original photo. setSelectedPosition only stores the value, so the
         * highlight moves only when the rows are drawn again, e.g. after notifyDataSetChanged.
         */
        private int selectedPosition = 0;

        public FilterAdapter(Context context, ArrayList<Filters.FilterItem> items) {
            this.context = context;
            this.items = items;
        }

        public void setSelectedPosition(int position) {
            selectedPosition = position;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the FilterItem itself; callers cast it.
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled view is reused when one is given, and the thumbnail, name and background
            // are all set again below, so nothing from its previous position remains. Position 0
            // is named by filter_original, and any other position by filter_name formatted with
            // the position, e.g. the third filter gets 3.
            View view = convertView != null ? convertView
                    : LayoutInflater.from(context).inflate(R.layout.filter_item, parent, false);
            ((ImageView) view.findViewById(R.id.filterThumbnail)).setImageResource(items.get(position).imageId);
            ((TextView) view.findViewById(R.id.filterName)).setText(position == 0
                    ? context.getString(R.string.filter_original)
                    : context.getString(R.string.filter_name, position));
            // The non-selected case sets transparent explicitly, because a recycled view would
            // otherwise keep an old highlight.
            view.setBackgroundColor(position == selectedPosition
                    ? context.getResources().getColor(R.color.editor_tool_selected) : Color.TRANSPARENT);
            return view;
        }
    }

    /** Sticker drawables by resource id. */
    public static class StickerAdapter extends BaseAdapter {
        private final Context context;
        private final ArrayList<Integer> stickerIds;

        public StickerAdapter(Context context, ArrayList<Integer> stickerIds) {
            this.context = context;
            this.stickerIds = stickerIds;
        }

        @Override
        public int getCount() {
            return stickerIds.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the boxed drawable resource id.
            return stickerIds.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // The root of sticker_item must be an ImageView, or the cast throws.
            ImageView view = (ImageView) (convertView != null ? convertView
                    : LayoutInflater.from(context).inflate(R.layout.sticker_item, parent, false));
            view.setImageResource(stickerIds.get(position));
            return view;
        }
    }
}
