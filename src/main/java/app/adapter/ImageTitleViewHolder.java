/*
 * Wraps one RecyclerView row view; the constructor leaves the image and title slots null for the
 * caller to fill.
 */
package app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class ImageTitleViewHolder extends RecyclerView.ViewHolder {
    public ImageView image;
    public TextView title;

    public ImageTitleViewHolder(View view) {
        super(view);
    }
}
