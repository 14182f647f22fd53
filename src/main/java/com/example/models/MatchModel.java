/*
 * Holds one match record that Gson fills from camelCase JSON keys and that callers read through
 * getters only. Team and competition names and logos, status, referer and user agent are strings,
 * and matchTime is a long, so a missing key leaves 0. The class is Serializable, and every field
 * is a String or a long.
 */
package com.example.models;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

public class MatchModel implements Serializable {

    @SerializedName("awayTeamLogo")
    private String awayTeamLogo;

    @SerializedName("awayTeamName")
    private String awayTeamName;

    @SerializedName("competitionLogo")
    private String competitionLogo;

    @SerializedName("competitionName")
    private String competitionName;

    @SerializedName("homeTeamLogo")
    private String homeTeamLogo;

    @SerializedName("homeTeamName")
    private String homeTeamName;

    @SerializedName("matchStatus")
    private String matchStatus;

    /**
     * Kept as the raw number, with no unit or time zone conversion here.
     */
    @SerializedName("matchTime")
    private long matchTime;

    @SerializedName("referer")
    private String referer;

    /**
     * Filled from the key playStreamAddress2, not streamUrl, so JSON carrying only a streamUrl key
     * leaves this field null.
     */
    @SerializedName("playStreamAddress2")
    private String streamUrl;

    @SerializedName("user_agent")
    private String userAgent;

    public String getAwayTeamLogo() {
        return awayTeamLogo;
    }

    public String getAwayTeamName() {
        return awayTeamName;
    }

    public String getCompetitionLogo() {
        return competitionLogo;
    }

    public String getCompetitionName() {
        return competitionName;
    }

    public String getHomeTeamLogo() {
        return homeTeamLogo;
    }

    public String getHomeTeamName() {
        return homeTeamName;
    }

    public String getMatchStatus() {
        return matchStatus;
    }

    public long getMatchTime() {
        return matchTime;
    }

    public String getReferer() {
        return referer;
    }

    public String getStreamUrl() {
        return streamUrl;
    }

    public String getUserAgent() {
        return userAgent;
    }
}
