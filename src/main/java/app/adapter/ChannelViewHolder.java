/*
 * Holds a channel row's name and logo views, which SidebarAdapter looks up and assigns right after
 * constructing the holder.
 */
package app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class ChannelViewHolder extends RecyclerView.ViewHolder {
    public TextView channelName;
    public ImageView logo;

    public ChannelViewHolder(View view) {
        super(view);
    }
}
