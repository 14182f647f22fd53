/*
 * Holds a category row's name view and selection indicator; SidebarAdapter fills both fields right
 * after constructing it.
 */
package app.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class CategoryItemViewHolder extends RecyclerView.ViewHolder {
    public View indicator;
    public TextView title;

    public CategoryItemViewHolder(View view) {
        super(view);
    }
}
