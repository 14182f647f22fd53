/*
 * Gson model of one playlist source. Its five fields are filled only by deserialization through
 * @SerializedName keys, and read through getters.
 */
package com.example.models;

import com.google.gson.annotations.SerializedName;

/**
 * One playlist server from the config, or the manual M3U entry.
 */
public class PlaylistSource {
    @SerializedName("id")
    private String id;

    @SerializedName("name")
    private String name;

    @SerializedName("type")
    private String type;

    @SerializedName("url")
    private String url;

    /**
     * The JSON key user_agent is read through getUserAgent; a missing key leaves the field null.
     */
    @SerializedName("user_agent")
    private String user_agent;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public String getUserAgent() {
        return user_agent;
    }
}
