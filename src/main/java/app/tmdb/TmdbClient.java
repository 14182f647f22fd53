/*
 * Looks up a movie title on the TMDB search API and delivers a MovieInfo or an error message to a
 * DetailsListener on the main thread. search strips a trailing year and tag noise from the title,
 * answers from the shared cache when it can, and otherwise starts fetchMovie in Indonesian.
 * TmdbSearchCallback parses the reply, may call fetchMovie once more in English, and fills the
 * cache. Each outcome, including errors raised before a request is sent, reaches the listener
 * through a Handler on the main looper.
 */
package app.tmdb;

import android.os.Handler;
import android.os.Looper;

import java.net.URLEncoder;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.clients.ClientFactory;

import okhttp3.OkHttpClient;
import okhttp3.Request;

public abstract class TmdbClient {

    /**
     * Keyed by lowercased cleaned title, "_" and year. Holds MovieInfo values for the life of the
     * process; response callbacks write it while the main thread reads it.
     */
    public static final ConcurrentHashMap cache = new ConcurrentHashMap();

    /**
     * Ids not listed give an empty string, which the result parser skips when joining genre names.
     */
    public static String genreName(int genreId) {
        switch (genreId) {
            case 12:
                return "Adventure";
            case 14:
                return "Fantasy";
            case 16:
                return "Animation";
            case 18:
                return "Drama";
            case 27:
                return "Horror";
            case 28:
                return "Action";
            case 35:
                return "Comedy";
            case 36:
                return "History";
            case 37:
                return "Western";
            case 53:
                return "Thriller";
            case 80:
                return "Crime";
            case 99:
                return "Documentary";
            case 878:
                return "Sci-Fi";
            case 9648:
                return "Mystery";
            case 10402:
                return "Music";
            case 10749:
                return "Romance";
            case 10751:
                return "Family";
            case 10752:
                return "War";
            case 10759:
                return "Action & Adventure";
            case 10762:
                return "Kids";
            case 10763:
                return "News";
            case 10764:
                return "Reality";
            case 10765:
                return "Sci-Fi & Fantasy";
            case 10766:
                return "Soap";
            case 10767:
                return "Talk";
            case 10768:
                return "War & Politics";
            case 10770:
                return "TV Movie";
            default:
                return "";
        }
    }

    /**
     * Only the title is URL-encoded; language and year go into the query as given, and year only
     * when non-empty. allowFallback rides along to the callback, where false permits one English
     * retry.
     */
    public static void fetchMovie(String title, String year, String language, String cacheKey, DetailsListener listener, OkHttpClient client, boolean allowFallback) {
        try {
            String url = "https://api.themoviedb.org/3/search/movie?api_key=YOUR_TMDB_API_KEY&language=" + language + "&query=" + URLEncoder.encode(title, "UTF-8");
            if (!year.isEmpty()) {
                url = url + "&year=" + year;
            }
            Request.Builder requestBuilder = new Request.Builder();
            requestBuilder.url(url);
            client.newCall(requestBuilder.build()).enqueue(new TmdbSearchCallback(listener, allowFallback, title, year, cacheKey, client));
        } catch (Exception e) {
            // Both an encoding failure and a URL the request builder rejects end here as an error
            // message.
            postError("URL Encode Error: " + e.getMessage(), listener);
        }
    }

    public static void postError(String msg, DetailsListener callback) {
        // Posting through the main looper means error callbacks never run on the calling or OkHttp
        // worker thread.
        new Handler(Looper.getMainLooper()).post(() -> callback.onError(msg));
    }

    public static void search(String title, DetailsListener listener) {
        if (title == null || title.trim().isEmpty()) {
            postError("Title is empty", listener);
            return;
        }

        String queryStr = title.trim();
        String year = "";
        // Splits a trailing year such as "Title (2020)" or "Title [2020]" off the title
        Matcher matcher = Pattern.compile("^(.*?)[\\(\\[\\s]+((?:19|20)\\d{2})[\\)\\]\\s]*$").matcher(queryStr);

        // For "Dune (2021)" group 1 is "Dune" and the year is "2021"; only years from 1900 to 2099
        // match, and a title without a trailing year keeps year empty.
        if (matcher.find()) {
            queryStr = matcher.group(1).trim();
            year = matcher.group(2).trim();
        }

        // Drops bracketed and parenthesised parts, HD, 4K or FHD anywhere in any case, a leading
        // "ID:" and everything from the first "|"; for example "[HD] Movie | Extra" becomes
        // "Movie".
        String clean = queryStr.replaceAll("(?i)\\[.*?\\]", "").trim()
                .replaceAll("(?i)\\(.*?\\)", "").trim()
                .replaceAll("(?i)HD|4K|FHD", "").trim()
                .replaceAll("(?i)^ID:|\\|.*", "").trim();

        // The key is the lowercased clean title, "_" and the year, for example "movie_2020", or
        // "movie_" when no year was found.
        String cacheKey = clean.toLowerCase() + "_" + year;
        if (cache.containsKey(cacheKey)) {
            MovieInfo cached = (MovieInfo) cache.get(cacheKey);
            // A cache hit is still posted rather than called directly, so the listener runs
            // asynchronously on both the cached and network paths.
            new Handler(Looper.getMainLooper()).post(() -> listener.onMovieLoaded(cached));
            return;
        }

        try {
            // Each uncached search builds a new client; the first request asks for Indonesian text
            // with the fallback not yet used.
            OkHttpClient client = new ClientFactory(3).create();
            fetchMovie(clean, year, "id-ID", cacheKey, listener, client, false);
        } catch (Exception e) {
            postError("Initialization Error: " + e.getMessage(), listener);
        }
    }
}
