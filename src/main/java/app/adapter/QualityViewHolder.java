/*
 * Wraps a quality row. MediaListAdapter fills its layout, check icon and label, then binds the
 * check's selected state and the label text.
 */
package app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class QualityViewHolder extends RecyclerView.ViewHolder {

    public LinearLayout layout;
    public ImageView checkIcon;
    public TextView label;

    public QualityViewHolder(View view) {
        super(view);
    }
}
