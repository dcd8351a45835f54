/*
 * Shows image items in a RecyclerView grid, loading each item's path into a thumbnail with Glide.
 * setFolders replaces the list and redraws it. A thumbnail tap goes through FolderClickListener,
 * which passes the position to SelectImageActivity.onImageSelected when that activity is the
 * context.
 */
package app.media;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.ObjectKey;
import app.model.ImageItem;

import com.dalnenex.magicvideostatus.R;

import java.util.ArrayList;

public class ImageGridAdapter extends RecyclerView.Adapter<ImageGridAdapter.FolderViewHolder> {

    /**
     * Package-visible so FolderClickListener can check which activity hosts the grid.
     */
    Context context;
    private ArrayList<ImageItem> folders = new ArrayList<>();

    public ImageGridAdapter(Context context) {
        this.context = context;
    }


    @Override
    public int getItemCount() {
        // A null list passed to setFolders counts as empty.
        return (this.folders != null) ? this.folders.size() : 0;
    }


    @Override
    public void onBindViewHolder(FolderViewHolder holder, int position) {

        // a fresh key on every bind keeps the image from being served from cache
        Glide.with(context).load(folders.get(position).getPath())
                .apply(new RequestOptions().signature(new ObjectKey(String.valueOf(System.currentTimeMillis()))))
                .into(holder.thumbnail);


        // The listener keeps the position from bind time.
        holder.thumbnail.setOnClickListener(new FolderClickListener(this, position));

    }

    public void setFolders(ArrayList<ImageItem> folders) {
        // Keeps the caller's list by reference and rebinds every row.
        this.folders = folders;
        notifyDataSetChanged();
    }


    @Override
    public FolderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FolderViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.media_item, parent, false));
    }


    class FolderViewHolder extends RecyclerView.ViewHolder {
        ImageView thumbnail;


        FolderViewHolder(View itemView) {
            super(itemView);

            thumbnail = itemView.findViewById(R.id.thumbnail);


        }
    }
}
