package app.adapter;

import com.example.models.VODModel;

/**
 * The screen that lists a series' episodes and plays the one picked (SeriesDetailsActivity).
 */
public interface SeriesHost {
    void playEpisode(VODModel.EpisodeModel episode);
}
