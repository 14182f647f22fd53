/*
 * Turns one TMDB search response into a MovieInfo or an error message for a DetailsListener. It
 * keeps the request's title, year, cache key, client and fallback flag so that, when the first
 * result has no overview, it can repeat the search in English through TmdbClient.fetchMovie with
 * the flag set, which rules out a third request. A parsed result goes into TmdbClient's cache
 * under the same key before the listener is called on the main thread.
 */
package app.tmdb;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONObject;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.ResponseBody;

public final class TmdbSearchCallback implements Callback {

    public final DetailsListener callback;
    /**
     * False on the first request and true on the English retry, where a missing overview gets
     * placeholder text instead of another retry.
     */
    public final boolean allowFallback;
    public final String title;
    public final String year;
    public final String cacheKey;
    public final OkHttpClient client;

    public TmdbSearchCallback(DetailsListener callback, boolean allowFallback, String title, String year, String cacheKey, OkHttpClient client) {
        this.callback = callback;
        this.allowFallback = allowFallback;
        this.title = title;
        this.year = year;
        this.cacheKey = cacheKey;
        this.client = client;
    }

    @Override // okhttp3.Callback
    public final void onFailure(Call call, IOException e) {
        // Network failures pass only the exception's message on to the listener.
        TmdbClient.postError(e.getMessage(), callback);
    }

    @Override // okhttp3.Callback
    public final void onResponse(Call call, Response response) {
        DetailsListener cb = callback;
        if (response.isSuccessful()) {
            ResponseBody responseBody = response.body();
            if (responseBody != null) {
                try {
                    // string() reads the whole body and closes it, so the successful path needs no
                    // separate close.
                    String jsonStr = responseBody.string();
                    JSONObject json = new JSONObject(jsonStr);
                    JSONArray results = json.optJSONArray("results");

                    if (results != null && results.length() > 0) {
                        // Only the first result is used; any others are ignored.
                        JSONObject movie = results.getJSONObject(0);
                        // optString gives the text "null" for a JSON null value, which is why
                        // overview and backdrop are also compared with "null" below.
                        String overview = movie.optString("overview", "");
                        String backdropPath = movie.optString("backdrop_path", "");
                        String posterPath = movie.optString("poster_path", "");
                        double voteAvg = movie.optDouble("vote_average", 0.0);
                        String releaseDate = movie.optString("release_date", "");

                        // A missing overview triggers one more search in English before using the placeholder text
                        if (overview.trim().isEmpty() || overview.equals("null")) {
                            if (!allowFallback) {
                                // The retry keeps the original title, year and cache key, so the
                                // English result is cached where search will look; returning skips
                                // caching and notifying for this response.
                                TmdbClient.fetchMovie(title, year, "en-US", cacheKey, cb, client, true);
                                return;
                            } else {
                                // The Indonesian placeholder appears only after the English search
                                // also had no overview.
                                overview = "Deskripsi belum tersedia di TMDB.";
                            }
                        }

                        // A present path is appended to a fixed image base address; a missing or
                        // "null" path gives an empty string.
                        String finalBg = backdropPath.isEmpty() || backdropPath.equals("null") ? "" : "https://image.tmdb.org/t/p/w1280" + backdropPath;
                        if (!posterPath.isEmpty()) {
                            posterPath.equals("null");
                        }

                        // Keeps just the leading four characters, the year part of release_date;
                        // shorter or missing dates give an empty year.
                        String finalYear = releaseDate.isEmpty() || releaseDate.length() < 4 ? "" : releaseDate.substring(0, 4);
                        // Zero or missing averages give an empty rating; otherwise one decimal,
                        // e.g. 7.46 gives "7.5", with the default locale's decimal separator.
                        String finalRatingStr = voteAvg > 0 ? String.format("%.1f", voteAvg) : "";

                        StringBuilder genreNames = new StringBuilder();
                        JSONArray gids = movie.optJSONArray("genre_ids");
                        if (gids != null) {
                            // Unknown or non-numeric ids map to "" and are skipped, and ", " goes
                            // only between names, so [28, 5, 12] gives "Action, Adventure".
                            for (int i = 0; i < gids.length(); i++) {
                                String gn = TmdbClient.genreName(gids.optInt(i));
                                if (!gn.isEmpty()) {
                                    if (genreNames.length() > 0) genreNames.append(", ");
                                    genreNames.append(gn);
                                }
                            }
                        }

                        MovieInfo loadedInfo = new MovieInfo();
                        loadedInfo.overview = overview;
                        loadedInfo.backdropUrl = finalBg;
                        loadedInfo.rating = finalRatingStr;
                        loadedInfo.year = finalYear;
                        loadedInfo.genres = genreNames.toString();

                        // Stored before the post, so any later search for the same key is answered
                        // from the cache.
                        TmdbClient.cache.put(cacheKey, loadedInfo);
                        new Handler(Looper.getMainLooper()).post(() -> cb.onMovieLoaded(loadedInfo));
                    } else {
                        // An absent or empty results array is reported as an error, and nothing is
                        // cached.
                        TmdbClient.postError("No results found on TMDB", cb);
                    }
                } catch (Exception e) {
                    // Any failure while reading or parsing, such as a first result that isn't an
                    // object, becomes a parse error message.
                    TmdbClient.postError("JSON Parse Error: " + e.getMessage(), cb);
                }
            } else {
                TmdbClient.postError("Empty response body", cb);
            }
        } else {
            // A status outside 200 to 299 closes the response before reporting; the status code
            // stays readable after closing.
            response.close();
            TmdbClient.postError("HTTP Error: " + response.code(), cb);
        }
    }
}
