/*
 * Handles a click on a top-menu row. When the adapter has a host, it moves the menu selection to
 * the clicked row and asks the main activity to show the category named by the row's code.
 */
package app.adapter;

import android.view.View;

import com.example.view.MainActivity;

public final class CategoryClickListener implements View.OnClickListener {
    public final String code;
    public final MenuViewHolder holder;
    public final SidebarAdapter adapter;

    public CategoryClickListener(SidebarAdapter sidebarAdapter, String code, MenuViewHolder menuViewHolder) {
        this.adapter = sidebarAdapter;
        this.code = code;
        this.holder = menuViewHolder;
    }

    @Override
    public final void onClick(View view) {
        MenuHost host;
        host = (MenuHost) this.adapter.host;
        if (host != null) {
            // The position is read when the click happens, not stored when the row was bound, so
            // it is still right after rows have shifted.
            int position = this.holder.getAdapterPosition();
            MainActivity mainActivity = (MainActivity) host.owner;
            // The selection is moved on the activity's own menu adapter. Both the old and new rows
            // are rebound, so only one row keeps the selected look.
            SidebarAdapter sidebarAdapter = mainActivity.menuAdapter;
            int previous = sidebarAdapter.selectedPosition;
            sidebarAdapter.selectedPosition = position;
            sidebarAdapter.notifyItemChanged(previous);
            sidebarAdapter.notifyItemChanged(position);
            mainActivity.showCategory(this.code);
        }
    }
}
