/*
 * Wraps the JSON matches array as MatchModel objects, and a missing key leaves the list null.
 */
package com.example.models;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class EventResponseModel {

    @SerializedName("matches")
    private List<MatchModel> matches;

    public List<MatchModel> getMatches() {
        return matches;
    }
}
