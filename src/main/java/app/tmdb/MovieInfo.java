/*
 * Plain mutable holder for the text fields one TMDB search result is reduced to.
 */
package app.tmdb;

public final class MovieInfo {

    public String overview;
    public String backdropUrl;
    public String rating;
    public String year;
    public String genres;
}
