/*
 * Lists a series' episodes as numbered rows. A click on a row goes to the series details activity
 * through ActionClickListener, with action 4 and that episode. Each row shows the episode number
 * followed by a period, and the title cut off before the word "season".
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.models.VODModel;
import com.example.view.SeriesDetailsActivity;
import com.cyderia.tv.R;

import java.util.List;

import app.listeners.ActionClickListener;

public final class EpisodeAdapter extends RecyclerView.Adapter {
    public final List<VODModel.EpisodeModel> episodes;
    public final SeriesDetailsActivity activity;

    public EpisodeAdapter(List<VODModel.EpisodeModel> list, SeriesDetailsActivity seriesDetailsActivity) {
        this.episodes = list;
        this.activity = seriesDetailsActivity;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        EpisodeViewHolder episodeViewHolder = (EpisodeViewHolder) holder;
        VODModel.EpisodeModel episode = this.episodes.get(position);
        // For example, episode number 3 is shown as "3.".
        episodeViewHolder.episodeNumber.setText(episode.getEpisodeNumber() + ".");
        String title = episode.getTitle();
        // The match ignores case. For "Pilot Season 1", indexOf finds 6, substring(0, 6) gives
        // "Pilot " and trim leaves "Pilot". A title with no match is shown whole, and one that
        // starts with "season" becomes empty.
        int indexOf = title.toLowerCase().indexOf("season");
        if (indexOf != -1) {
            title = title.substring(0, indexOf).trim();
        }
        episodeViewHolder.episodeTitle.setText(title);
        episodeViewHolder.itemView.setOnClickListener(new ActionClickListener(this.activity, 4, episode));
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_episode, parent, false);
        EpisodeViewHolder episodeViewHolder = new EpisodeViewHolder(inflate);
        episodeViewHolder.episodeNumber = (TextView) inflate.findViewById(R.id.episode_number);
        episodeViewHolder.episodeTitle = (TextView) inflate.findViewById(R.id.episode_title);
        return episodeViewHolder;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final int getItemCount() {
        // A null list counts as empty, so the RecyclerView shows no rows instead of throwing.
        List<VODModel.EpisodeModel> list = this.episodes;
        if (list != null) {
            return list.size();
        }
        return 0;
    }
}
