/*
 * Binds a list of AppItem entries to grid rows that show each app's name and an icon that Glide
 * loads from its URL. Each row's view holder is its own click listener: it looks up the tapped
 * entry by adapter position and asks the system to view that package's store page. The adapter
 * reads the list it was given on every bind and count, so changes to that list show only after the
 * caller notifies the adapter.
 */
package adapter;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dalvodex.recover.deletedchatforwhatsapp.R;

import java.util.ArrayList;

import model.AppItem;

/**
 * The more-apps grid: icon and name; a tap opens the app's store page.
 */
public class MoreAppsAdapter extends RecyclerView.Adapter<MoreAppsAdapter.AppViewHolder> {
    private final Context context;
    private final ArrayList<AppItem> apps;

    public MoreAppsAdapter(Context context, ArrayList<AppItem> apps) {
        this.context = context;
        this.apps = apps;
    }

    @Override
    public AppViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with attachToRoot false lets the RecyclerView add the row itself while the
        // parent's layout params still apply.
        return new AppViewHolder(LayoutInflater.from(context).inflate(R.layout.s_moreapps_item, parent, false));
    }

    @Override
    public void onBindViewHolder(AppViewHolder holder, int position) {
        AppItem item = apps.get(position);
        holder.name.setText(item.name);
        Glide.with(context).load(item.iconUrl).into(holder.icon);
    }

    @Override
    public int getItemCount() {
        return apps.size();
    }

    class AppViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView icon;
        TextView name;

        AppViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.app_icon);
            name = itemView.findViewById(R.id.app_name);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            Uri uri = Uri.parse("market://details?id=" + apps.get(getAdapterPosition()).packageName);
            try {
                // When no installed app handles the market scheme, the exception is swallowed and
                // the tap does nothing instead of crashing.
                context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
            } catch (ActivityNotFoundException ignored) {
            }
        }
    }
}
