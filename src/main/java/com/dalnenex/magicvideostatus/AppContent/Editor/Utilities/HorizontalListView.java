/*
 * Lays out every adapter item at once in a LinearLayout inside a HorizontalScrollView, with no
 * view recycling. Each change the adapter reports removes all item views and asks the adapter for
 * new ones. Taps are set on each item view and forwarded to the OnItemClickListener with a null
 * parent, because this is not an AdapterView.
 */
package com.dalnenex.magicvideostatus.AppContent.Editor.Utilities;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

/**
 * A horizontally scrolling row of the adapter's item views; a tap on an item reports its position
 * to the item click listener. The row is rebuilt whenever the adapter's data changes.
 */
public class HorizontalListView extends HorizontalScrollView {
    private final LinearLayout row;
    private ListAdapter adapter;
    private AdapterView.OnItemClickListener itemClickListener;
    /**
     * Kept in a field so the same observer can be unregistered when the adapter is swapped.
     */
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            fillRow();
        }
    };

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        addView(row);
    }

    public void setAdapter(ListAdapter adapter) {
        // Unregisters the old adapter, so its later changes no longer rebuild this row.
        if (this.adapter != null) this.adapter.unregisterDataSetObserver(observer);
        this.adapter = adapter;
        // The adapter must not be null, since it is used here and in fillRow right away.
        adapter.registerDataSetObserver(observer);
        fillRow();
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        itemClickListener = listener;
    }

    private void fillRow() {
        row.removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            // convertView is null, so every item view is newly created and a long list builds all
            // of them.
            final View item = adapter.getView(i, null, row);
            item.setOnClickListener(v -> {
                // The listener is read at tap time, so one set after setAdapter still applies.
                if (itemClickListener != null)
                    itemClickListener.onItemClick(null, item, position, adapter.getItemId(position));
            });
            row.addView(item);
        }
    }
}
