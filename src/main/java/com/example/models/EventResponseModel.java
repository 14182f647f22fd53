package com.example.models;

import java.util.List;

import u4.b_2;

public class EventResponseModel {

    @b_2("matches")
    private List<MatchModel> matches;

    /**
     * Returns the stored list itself, so changes made by callers reach this model.
     */
    public List<MatchModel> getMatches() {
        return matches;
    }
}
