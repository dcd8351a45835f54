/*
 * Shows each AdItem of the given list as one row with its name and its icon loaded by Glide, and
 * hands a tap on the row to the system as a view intent for that item's link. The adapter keeps
 * the list it was given and reads it at each bind and count, so changes to that list appear only
 * after the owner notifies the adapter.
 */
package adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dalnenex.magicvideostatus.R;

import java.util.ArrayList;

import model.AdItem;

/**
 * Grid of config ads (splash, second splash and exit screens): each item shows its icon and name
 * and opens its link when tapped.
 */
public class SplashAdapter extends RecyclerView.Adapter<SplashAdapter.ViewHolder> {
    private final Context context;
    /**
     * Held, not copied; its size is the item count and positions index straight into it.
     */
    private final ArrayList<AdItem> items;

    public SplashAdapter(Context context, ArrayList<AdItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing false for attachToRoot leaves adding the row to RecyclerView, which requires it.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_splash_ad, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Declared final so the click listener made below captures this position's item and not
        // whatever the holder shows later.
        final AdItem item = items.get(position);
        holder.name.setText(item.getName());
        // The placeholder drawable shows while the icon is still loading.
        Glide.with(context).load(item.getIcon()).placeholder(R.drawable.place_holder).into(holder.icon);
        // A new listener is set at each bind, replacing the one a recycled holder carried from its
        // previous item.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // startActivity throws when no app can handle the address, and a null link makes
                // Uri.parse throw; either failure ends in the toast below.
                try {
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(item.getLink())));
                } catch (Exception e) {
                    Toast.makeText(context, "Please Check Internet Connenction", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView name;

        ViewHolder(View view) {
            super(view);
            // Both views are looked up once per holder, so binding does not repeat the search.
            icon = view.findViewById(R.id.iv_ad_icon);
            name = view.findViewById(R.id.tv_ad_name);
        }
    }
}
