/*
 * Wraps one row view with slots for a text and for left, center and right views, all left null
 * here.
 */
package app.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class OverlayViewHolder extends RecyclerView.ViewHolder {

    public TextView text;
    public View rightView;
    public View leftView;
    public View centerView;

    public OverlayViewHolder(View view) {
        super(view);
    }
}
