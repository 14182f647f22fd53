/*
 * Wraps a playback-speed row whose layout, check icon and label MediaListAdapter looks up and
 * assigns right after construction.
 */
package app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class SpeedViewHolder extends RecyclerView.ViewHolder {

    public LinearLayout layout;
    public ImageView checkIcon;
    public TextView label;

    public SpeedViewHolder(View view) {
        super(view);
    }
}
