/*
 * Describes a title with poster, synopsis, metadata, seasons and episodes as Gson parses them from
 * JSON. Both the title and each episode carry their own stream URL and optional header map.
 * getStreamHeadersJson turns the title-level map back into a JSON string. The nested classes are
 * static, so Gson can build them without an outer instance.
 */
package com.example.models;

import com.google.gson.Gson;

import java.util.List;
import java.util.Map;

import com.google.gson.annotations.SerializedName;

public class VODModel {

    @SerializedName("title")
    private String title;

    @SerializedName("poster_url")
    private String posterUrl;

    @SerializedName("synopsis")
    private String synopsis;

    // Map ini akan otomatis terisi dari JSON "stream_headers": { "Key": "Value" }
    @SerializedName("stream_headers")
    private Map<String, String> streamHeaders;

    /**
     * Either genre or genre_scraped_from in the JSON fills this field.
     */
    @SerializedName(value = "genre", alternate = {"genre_scraped_from"})
    private String genre;

    @SerializedName("country")
    private String country;

    /**
     * A missing year key leaves 0, and a quoted number such as "2021" is still read by Gson as
     * 2021.
     */
    @SerializedName("year")
    private int year;

    @SerializedName("release_date")
    private String releaseDate;

    @SerializedName("updated_date")
    private String updatedDate;

    @SerializedName("stream_url")
    private String streamUrl;

    @SerializedName("seasons")
    private List<SeasonModel> seasons;

    // --- GETTERS ---
    public String getTitle() { return title; }
    public String getPosterUrl() { return posterUrl; }
    public String getSynopsis() { return synopsis; }
    public Map<String, String> getStreamHeaders() { return streamHeaders; }
    public String getGenre() { return genre; }
    public String getCountry() { return country; }
    public int getYear() { return year; }
    public String getReleaseDate() { return releaseDate; }
    public String getUpdatedDate() { return updatedDate; }
    public String getStreamUrl() { return streamUrl; }
    public List<SeasonModel> getSeasons() { return seasons; }

    /**
     * Returns null for both a missing and an empty header map, so callers cannot tell the two
     * apart. Otherwise the map goes through Gson.toJson.
     */
    public String getStreamHeadersJson() {
        if (streamHeaders == null || streamHeaders.isEmpty()) {
            return null;
        }
        // Example: a map with Referer mapped to x yields the string {"Referer":"x"}.
        return new Gson().toJson(this.streamHeaders);
    }

    // --- INNER CLASSES ---
    public static class SeasonModel {
        @SerializedName("season_number")
        private String seasonNumber;

        @SerializedName("episodes")
        private List<EpisodeModel> episodes;

        // Getter standar
        public String getSeasonNumber() { return seasonNumber; }
        public List<EpisodeModel> getEpisodes() { return episodes; }
    }

    public static class EpisodeModel {
        /**
         * A missing episode_number leaves 0.
         */
        @SerializedName("episode_number")
        private int episodeNumber;

        @SerializedName("title")
        private String title;

        @SerializedName("stream_url")
        private String streamUrl;

        /**
         * Episode headers are separate from the title-level map and have no JSON helper like
         * getStreamHeadersJson.
         */
        @SerializedName("stream_headers")
        private Map<String, String> streamHeaders;

        // Getter standar
        public int getEpisodeNumber() { return episodeNumber; }
        public String getTitle() { return title; }
        public String getStreamUrl() { return streamUrl; }
        public Map<String, String> getStreamHeaders() { return streamHeaders; }
    }
}
