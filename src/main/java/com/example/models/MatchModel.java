package com.example.models;

import java.io.Serializable;

import u4.b_2;

/**
 * Serializable, and every field is a String or a long, so no field blocks serialization.
 */
public class MatchModel implements Serializable {

    @b_2("awayTeamLogo")
    private String awayTeamLogo;

    @b_2("awayTeamName")
    private String awayTeamName;

    @b_2("competitionLogo")
    private String competitionLogo;

    @b_2("competitionName")
    private String competitionName;

    @b_2("homeTeamLogo")
    private String homeTeamLogo;

    @b_2("homeTeamName")
    private String homeTeamName;

    @b_2("matchStatus")
    private String matchStatus;

    /**
     * matchTime is a primitive long, so unset it reads as 0, not null. Check for 0 before treating
     * it as a time.
     */
    @b_2("matchTime")
    private long matchTime;

    @b_2("referer")
    private String referer;

    /**
     * The key is "playStreamAddress2" while the field and getter say streamUrl. Search by the key
     * when matching server data.
     */
    @b_2("playStreamAddress2")
    private String streamUrl;

    @b_2("user_agent")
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
