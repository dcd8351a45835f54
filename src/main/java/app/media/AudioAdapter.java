/*
 * Binds a list of audio entries to RecyclerView rows that show a title, a one-line subtitle and a
 * thumbnail, and marks the selected row with a pause icon and a visible action card. A tap on a
 * row goes through AudioPlayClickListener to playAudio, and a tap on the action card goes through
 * AudioOptionsClickListener to showAudioOptions. Both hand the row position to the hosting
 * AudioListActivity. The activity reports the chosen row back through setHighlight, which redraws
 * the list, so the context given to the constructor must be an AudioListActivity.
 */
package app.media;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.MediaPlayer;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import app.model.AudioItem;

import com.dalnenex.magicvideostatus.AppContent.dashboard.AudioListActivity;
import com.dalnenex.magicvideostatus.R;

import java.util.ArrayList;

public class AudioAdapter extends RecyclerView.Adapter<AudioAdapter.AudioViewHolder> {

    private Context context;
    /**
     * The constructor copies the given entries into this list, so later adds or removes on the
     * caller's list do not reach the adapter.
     */
    private ArrayList<AudioItem> audioItems = new ArrayList<>();
    private int playingPosition = -1;
    /**
     * -1 means no row is highlighted; only setHighlight changes it, and onBindViewHolder compares
     * each bound position against it.
     */
    private int selectedPosition = -1;
    /**
     * Created with the adapter but never started here; AudioListActivity releases it when it is
     * destroyed.
     */
    public MediaPlayer mediaPlayer = new MediaPlayer();

    public AudioAdapter(Context context, ArrayList<AudioItem> audioItems) {
        this.context = context;
        this.audioItems.addAll(audioItems);
    }

    @Override
    public int getItemCount() {
        return (this.audioItems != null) ? this.audioItems.size() : 0;
    }

    @Override
    public AudioViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AudioViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.audio_item, parent, false));
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onBindViewHolder(AudioViewHolder holder, int position) {
        AudioItem m = this.audioItems.get(position);
        holder.titleText.setText(m.getTitle());
        holder.subtitleText.setText(m.getSubtitle());
        holder.subtitleText.setMaxLines(1);

        // Rows with no thumbnail get the placeholder, so a recycled view shows no earlier image.
        if (audioItems.get(position).getThumbnail() != null) {

            try {
                Glide.with(context).load(m.getThumbnail())
                        .apply(new RequestOptions().centerCrop()).into(holder.thumbnail);
            } catch (Exception e) {
                Log.e("Errr: ", e.toString());
            }

        } else {
            Glide.with(context).load(R.drawable.place_holder).into(holder.thumbnail);
        }

        // Only the row at selectedPosition shows the pause icon and the action card, and every
        // other row is reset so a recycled view loses an earlier highlight; e.g. after
        // setHighlight(3, …), row 3 shows pause while rows 0 to 2 show play with their card
        // hidden.
        if (selectedPosition == position) {
            holder.playIcon.setVisibility(View.GONE);
            holder.pauseIcon.setVisibility(View.VISIBLE);
            holder.actionCard.setVisibility(View.VISIBLE);
        } else {
            holder.playIcon.setVisibility(View.VISIBLE);
            holder.pauseIcon.setVisibility(View.GONE);
            // INVISIBLE rather than GONE keeps the card's space in the row layout.
            holder.actionCard.setVisibility(View.INVISIBLE);
        }

        // Listeners are rebuilt on every bind so they carry the position this holder now shows.
        holder.itemView.setOnClickListener(new AudioPlayClickListener(this, position));
        holder.actionCard.setOnClickListener(new AudioOptionsClickListener(this, position));

    }

    /**
     * The cast requires an AudioListActivity context; any other context throws ClassCastException
     * when a row is tapped.
     */
    public void playAudio(int position, View view) {
        ((AudioListActivity) context).togglePlayback(position);
    }

    public void showAudioOptions(int position, View view) {
        ((AudioListActivity) context).openLorneRio(position);
    }

    /**
     * notifyDataSetChanged rebinds every row, so the newly selected row and the previously
     * selected one are both redrawn.
     */
    public void setHighlight(int position, int playingPosition) {
        this.selectedPosition = position;
        this.playingPosition = playingPosition;
        notifyDataSetChanged();
    }

    class AudioViewHolder extends RecyclerView.ViewHolder {
        TextView titleText;
        TextView subtitleText;
        CardView cardView;
        ImageView playIcon;
        ImageView pauseIcon;
        ImageView thumbnail;
        CardView actionCard;


        AudioViewHolder(View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.title);
            subtitleText = itemView.findViewById(R.id.subtitle);
            cardView = itemView.findViewById(R.id.card_view_media);
            playIcon = itemView.findViewById(R.id.play);
            pauseIcon = itemView.findViewById(R.id.pause);
            thumbnail = itemView.findViewById(2131362044);
            actionCard = itemView.findViewById(R.id.selectCard);
        }
    }
}
