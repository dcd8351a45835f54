/*
 * Feeds a list of saved video file paths to an AdapterView and shows each one as a thumbnail with
 * its path as the title, plus delete and share buttons. getView builds a row or reuses a recycled
 * one through its tagged holder. Each bind attaches fresh listeners that carry the row position. A
 * thumbnail tap goes through DownloadedVideoPlayListener to playVideo, while the delete and share
 * listeners read filePaths and context directly.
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

import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import com.dalnenex.magicvideostatus.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DownloadedVideoAdapter extends BaseAdapter {


    /**
     * Package-visible so the listeners can read and edit it; the list given to the constructor or
     * setPaths is kept by reference, so removals made through it are seen by the caller too.
     */
    List<String> filePaths = new ArrayList<>();

    Context context;
    LayoutInflater inflater;


    public DownloadedVideoAdapter(Context context, ArrayList<String> files) {

        this.context = context;
        this.filePaths = files;

        inflater = LayoutInflater.from(context);
    }


    /**
     * Opens the file in an external player through the app's FileProvider, with read access.
     */
    public void playVideo(int position, View view) {

        Intent intent = new Intent();
        intent.setAction(android.content.Intent.ACTION_VIEW);
        File file = new File(filePaths.get(position));
        // The authority is the package name plus ".provider"; it must match a FileProvider
        // declared for the app, or getUriForFile throws IllegalArgumentException.
        intent.setDataAndType(FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file), "video/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }

    public void setPaths(List<String> paths) {
        filePaths = paths;
        notifyDataSetChanged();

    }


    @Override
    public int getCount() {
        return filePaths.size();
    }

    @Override
    public Object getItem(int i) {
        return filePaths.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View rootView = null;
        DownloadedVideoViewHolder holder;

        // A null convertView means there is no row to recycle, so one is inflated, its child views
        // are looked up once and the holder is tagged on it; otherwise the tagged holder is
        // reused.
        if (convertView == null) {
            holder = new DownloadedVideoViewHolder();

            rootView = LayoutInflater.from(context).inflate(R.layout.downloaded_video_item, parent, false);

            holder.thumbnail = rootView.findViewById(R.id.imageview_thumbnail);
            holder.deleteButton = rootView.findViewById(R.id.delete_btn);
            holder.shareButton = rootView.findViewById(R.id.share);
            holder.titleText = rootView.findViewById(R.id.text_title);
            holder.rootView = rootView.findViewById(R.id.delete_layoutr);

            rootView.setTag(holder);

        } else {
            rootView = convertView;
            holder = (DownloadedVideoViewHolder) rootView.getTag();

        }

        // Glide loads the thumbnail from the file path and shows the placeholder while it loads.
        Glide.with(context).load(filePaths.get(position)).apply(new RequestOptions().placeholder(R.drawable.place_holder)).into(holder.thumbnail);
        holder.titleText.setText(filePaths.get(position));

        // Listeners are replaced on every call because a recycled row may now show a different
        // position.
        holder.thumbnail.setOnClickListener(new DownloadedVideoPlayListener(this, position));
        holder.deleteButton.setOnClickListener(new DownloadedDeleteListener(this, position));
        holder.shareButton.setOnClickListener(new ShareVideoListener(this, position));

        return rootView;
    }

    class DownloadedVideoViewHolder {

        ImageView thumbnail;
        ImageView deleteButton;
        ImageView shareButton;
        View rootView;
        TextView titleText;


    }

}
