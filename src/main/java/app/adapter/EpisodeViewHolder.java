/*
 * Holds an episode row's number and title views, which EpisodeAdapter assigns right after
 * constructing it.
 */
package app.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class EpisodeViewHolder extends RecyclerView.ViewHolder {
    public TextView episodeNumber;
    public TextView episodeTitle;

    public EpisodeViewHolder(View view) {
        super(view);
    }
}
