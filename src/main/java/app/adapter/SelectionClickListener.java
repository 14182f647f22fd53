/*
 * Handles clicks on SidebarAdapter rows in the details screen: kind 0 is a category row, and any
 * other kind is a channel row. Both first move the adapter's selectedPosition to the clicked
 * position and rebind the old and new rows, so the highlight follows the click. A category click
 * then loads that category's playlist into the activity's channel adapter, while a channel click
 * passes the playlist to the activity's bindPlaylist.
 */
package app.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.example.models.CategoriesModel;
import com.example.models.PlaylistModel;
import com.example.view.DetailsActivity;

import java.util.List;

import app.listeners.DetailsActivityRef;

public final class SelectionClickListener implements View.OnClickListener {
    public final RecyclerView.Adapter adapter;
    public final Object item;
    public final int kind;
    public final int position;

    /**
     * The position is the row's position at bind time; SidebarAdapter builds a fresh listener on
     * each bind.
     */
    public SelectionClickListener(RecyclerView.Adapter adapter, int position, Object item, int kind) {
        this.kind = kind;
        this.adapter = adapter;
        this.position = position;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        Object item = this.item;
        int position = this.position;
        SidebarAdapter sidebarAdapter = (SidebarAdapter) this.adapter;
        switch (kind) {
            case 0:
                CategoriesModel categoriesModel = (CategoriesModel) item;
                int previousCategory = sidebarAdapter.selectedPosition;
                sidebarAdapter.selectedPosition = position;
                // Notifying the old position and then the new one rebinds just those two rows. For
                // example, moving from 2 to 5 redraws rows 2 and 5.
                sidebarAdapter.notifyItemChanged(previousCategory);
                sidebarAdapter.notifyItemChanged(sidebarAdapter.selectedPosition);
                DetailsActivityRef detailsActivityRef = (DetailsActivityRef) sidebarAdapter.host;
                // With no host the selection still moves, but the channel list is left as it is.
                if (detailsActivityRef != null) {
                    DetailsActivity activity = detailsActivityRef.activity;
                    SidebarAdapter channelAdapter = activity.channelAdapter;
                    // Picking a category replaces the channel list's items with that category's
                    // playlist, with no channel picked yet, and rebinds the whole list.
                    List<PlaylistModel> newItems = categoriesModel.getPlaylist();
                    channelAdapter.items = newItems;
                    channelAdapter.selectedPosition = -1;
                    channelAdapter.notifyDataSetChanged();
                    break;
                }
                break;
            default:
                PlaylistModel playlistModel = (PlaylistModel) item;
                int previousChannel = sidebarAdapter.selectedPosition;
                sidebarAdapter.selectedPosition = position;
                sidebarAdapter.notifyItemChanged(previousChannel);
                sidebarAdapter.notifyItemChanged(sidebarAdapter.selectedPosition);
                ((DetailsActivityRef) sidebarAdapter.host).activity.bindPlaylist(playlistModel);
                break;
        }
    }
}
