/*
 * Holds the ordered list of picked image paths and binds each one to a thumbnail with delete and
 * select buttons. Inside SelectImageActivity the buttons are hidden and no listeners are attached.
 * Under any other host, delete, select, tap and long-press are wired to listeners, and those
 * listeners cast the context to VideoCreatingActivity. A long-press asks dragStartListener to
 * begin a drag, and onItemMove swaps entries in items, so the list keeps the order the user
 * arranged.
 */
package app.media;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.drag.ItemTouchHelperAdapter;
import app.drag.ItemTouchHelperViewHolder;
import app.drag.OnStartDragListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.ObjectKey;

import com.dalnenex.magicvideostatus.AppContent.dashboard.SelectImageActivity;
import com.dalnenex.magicvideostatus.R;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Adapter for the ordered picked images; supports drag reordering and, outside image picking,
 * delete, select and edit.
 */
public class SelectedImageAdapter extends RecyclerView.Adapter<SelectedImageAdapter.SelectedImageViewHolder> implements ItemTouchHelperAdapter {

    /**
     * Receives the holder whose thumbnail was long-pressed, so a drag can start on that row.
     */
    final OnStartDragListener dragStartListener;
    Context context;
    /**
     * setItems replaces this list and onItemMove reorders it in place; the listeners look paths up
     * in it when clicked.
     */
    ArrayList<String> items = new ArrayList<>();

    public SelectedImageAdapter(Context context, OnStartDragListener dragStartListener) {
        this.context = context;

        this.dragStartListener = dragStartListener;
    }


    @Override
    public int getItemCount() {
        return (this.items != null) ? this.items.size() : 0;
    }


    @SuppressLint("WrongConstant")
    @Override
    public void onBindViewHolder(SelectedImageViewHolder holder, int position) {

        // A timestamp signature makes each bind a new cache key for Glide, so a changed file at
        // the same path is not served from cache.
        Glide.with(context).load(items.get(position))
                .apply(new RequestOptions().signature(new ObjectKey(String.valueOf(System.currentTimeMillis()))))
                .into(holder.thumbnail);

        // The path is captured so delete, select and edit find the item even after it has been
        // moved.
        final String path = items.get(position);

        // The host decides the branch: a SelectImageActivity gets bare thumbnails with no buttons
        // and no click handling.
        if (context instanceof SelectImageActivity) {
            holder.deleteButton.setVisibility(View.GONE);
            holder.selectButton.setVisibility(View.GONE);
        } else {
            holder.deleteButton.setOnClickListener(new SelectedPathClickListener(this, path));
            holder.selectButton.setOnClickListener(new SelectedIndexClickListener(this, path));
            holder.thumbnail.setOnClickListener(new SelectedEditClickListener(this, path));
            holder.thumbnail.setOnLongClickListener(new SelectedImageLongClickListener(this, holder));
        }
    }

    public void setItems(ArrayList<String> items) {
        this.items = items;
        notifyDataSetChanged();
    }


    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        // Swaps the two entries; a drag reported step by step, e.g. 0→1 then 1→2, turns [a,b,c]
        // into [b,a,c] and then [b,c,a].
        Collections.swap(items, fromPosition, toPosition);
        notifyItemMoved(fromPosition, toPosition);
        // Returning true tells the drag helper the move was applied.
        return true;

    }

    @Override
    public SelectedImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SelectedImageViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.selected_image_item, parent, false));
    }


    class SelectedImageViewHolder extends RecyclerView.ViewHolder implements ItemTouchHelperViewHolder {
        ImageView thumbnail;
        FrameLayout deleteButton;

        FrameLayout selectButton;

        SelectedImageViewHolder(View itemView) {
            super(itemView);

            thumbnail = itemView.findViewById(R.id.thumbnail);
            deleteButton = itemView.findViewById(R.id.selectCardDelete);
            selectButton = itemView.findViewById(R.id.selectCardSelect);
        }

        @Override
        public void onItemSelected() {
            // Gray while the row is being dragged; onItemClear sets it back to transparent (0).
            itemView.setBackgroundColor(Color.LTGRAY);
        }

        @Override
        public void onItemClear() {
            itemView.setBackgroundColor(0);
        }

    }
}
