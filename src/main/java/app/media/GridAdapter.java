/*
 * Shows a grid of video thumbnails from a list of paths, each titled with its path, and opens
 * VideoPlayerAct when a thumbnail is tapped while the view mode is 1. Rows are recycled through a
 * tagged holder. The tapped index is stored in the static selectedPosition. The file handed to the
 * player is taken from MainActivity.thumbnailNames at that index rather than from this adapter's
 * paths.
 */
package app.media;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import app.video.AppConstants;

import com.dalnenex.magicvideostatus.AppContent.dashboard.MainActivity;
import com.dalnenex.magicvideostatus.AppContent.test.VideoPlayerAct;
import com.dalnenex.magicvideostatus.R;

import java.util.ArrayList;
import java.util.List;

public class GridAdapter extends BaseAdapter {


    private List<String> paths = new ArrayList<>();
    private Context context;
    LayoutInflater inflater;
    /**
     * Static, so the index of the last opened video can be read by other classes after the player
     * starts.
     */
    public static int selectedPosition;

    public GridAdapter(Context context, ArrayList<String> paths) {

        this.context = context;
        this.paths = paths;

        inflater = LayoutInflater.from(context);
    }


    public void openVideo(int position, View view) {

        selectedPosition = position;
        Intent intent = new Intent(context, VideoPlayerAct.class);
        // MainActivity.thumbnailNames needs an entry at every index this grid shows, or get throws
        // IndexOutOfBoundsException.
        intent.putExtra(AppConstants.savedFilePathKey, MainActivity.thumbnailNames.get(position));
        context.startActivity(intent);
    }


    @Override
    public int getCount() {
        return paths.size();
    }

    @Override
    public Object getItem(int i) {
        return paths.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View rootView = null;
        GridAdapter.VideoViewHolder holder;

        // Views are inflated and looked up only for a new row; a recycled row brings its holder in
        // the tag.
        if (convertView == null) {
            holder = new GridAdapter.VideoViewHolder();

            rootView = LayoutInflater.from(context).inflate(R.layout.video_item, parent, false);

            holder.thumbnail = rootView.findViewById(R.id.imageview_thumbnail);

            holder.titleText = rootView.findViewById(R.id.text_title);
            holder.rootView = rootView.findViewById(R.id.delete_layoutr);

            rootView.setTag(holder);

        } else {
            rootView = convertView;
            holder = (GridAdapter.VideoViewHolder) rootView.getTag();

        }

        Glide.with(context).load(paths.get(position)).apply(new RequestOptions().placeholder(R.drawable.place_holder)).into(holder.thumbnail);
        holder.titleText.setText(paths.get(position));

        // Only the thumbnail is clickable; the listener keeps this position and checks the view
        // mode itself.
        holder.thumbnail.setOnClickListener(new VideoListClickListener(this, position));


        return rootView;
    }

    class VideoViewHolder {

        ImageView thumbnail;
        View rootView;
        TextView titleText;

    }

}
