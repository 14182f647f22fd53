/*
 * Holds a poster item's image and title. Unlike the other holders here, it looks up both views
 * itself in the constructor, so they are final and set as soon as the holder exists.
 */
package app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyderia.tv.R;

public final class PosterViewHolder extends RecyclerView.ViewHolder {
    public final ImageView posterImage;
    public final TextView posterTitle;

    public PosterViewHolder(View view) {
        super(view);
        this.posterImage = (ImageView) view.findViewById(R.id.poster_image);
        this.posterTitle = (TextView) view.findViewById(R.id.poster_title);
    }
}
