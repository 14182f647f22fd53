package app.tmdb;

/**
 * Receives the result of a TmdbClient search, always on the main thread.
 */
public interface DetailsListener {

    void onMovieLoaded(MovieInfo info);

    void onError(String message);
}
