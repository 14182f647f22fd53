package app.adapter;

/**
 * Another name for SeriesHost.
 */
public interface EpisodeListener extends SeriesHost {
}
