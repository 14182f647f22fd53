/*
 * Holds a top-menu row's label, which SidebarAdapter assigns right after constructing it.
 */
package app.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class MenuViewHolder extends RecyclerView.ViewHolder {
    public TextView label;

    public MenuViewHolder(View view) {
        super(view);
    }
}
