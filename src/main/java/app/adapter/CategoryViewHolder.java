/*
 * Holds a category row's title and its nested poster list; ContentAdapter sets both fields right
 * after constructing it.
 */
package app.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class CategoryViewHolder extends RecyclerView.ViewHolder {
    public TextView titleView;
    public RecyclerView postersRecycler;

    public CategoryViewHolder(View view) {
        super(view);
    }
}
