package com.example.models;

import com.google.gson.c_2;

import java.util.List;
import java.util.Map;

import u4.b_2;

public class VODModel {

    @b_2("title")
    private String title;

    @b_2("poster_url")
    private String posterUrl;

    @b_2("synopsis")
    private String synopsis;

    // Map ini akan otomatis terisi dari JSON "stream_headers": { "Key": "Value" }
    @b_2("stream_headers")
    private Map<String, String> streamHeaders;

    /**
     * Either key, "genre" or "genre_scraped_from", lands in the one genre field.
     */
    @b_2(value = "genre", alternate = {"genre_scraped_from"})
    private String genre;

    @b_2("country")
    private String country;

    /**
     * year is a primitive int, so an unset value reads as 0, not null.
     */
    @b_2("year")
    private int year;

    @b_2("release_date")
    private String releaseDate;

    @b_2("updated_date")
    private String updatedDate;

    @b_2("stream_url")
    private String streamUrl;

    @b_2("seasons")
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
     * apart. Otherwise the map goes through c_2.f.
     */
    public String getStreamHeadersJson() {
        if (streamHeaders == null || streamHeaders.isEmpty()) {
            return null;
        }
        return new c_2().f(this.streamHeaders);
    }

    // --- INNER CLASSES ---
    public static class SeasonModel {
        @b_2("season_number")
        private String seasonNumber;

        @b_2("episodes")
        private List<EpisodeModel> episodes;

        // Getter standar
        public String getSeasonNumber() { return seasonNumber; }
        public List<EpisodeModel> getEpisodes() { return episodes; }
    }

    /**
     * Has its own streamUrl and streamHeaders but no helper like getStreamHeadersJson.
     * episodeNumber is an int that reads 0 when unset, while seasonNumber is a String.
     */
    public static class EpisodeModel {
        @b_2("episode_number")
        private int episodeNumber;

        @b_2("title")
        private String title;

        @b_2("stream_url")
        private String streamUrl;

        @b_2("stream_headers")
        private Map<String, String> streamHeaders;

        // Getter standar
        public int getEpisodeNumber() { return episodeNumber; }
        public String getTitle() { return title; }
        public String getStreamUrl() { return streamUrl; }
        public Map<String, String> getStreamHeaders() { return streamHeaders; }
    }
}
