/*
 * Represents one selectable entry: either a track identified by a Media3 TrackGroup and an index
 * inside it, or a single off entry flagged by isOff. trackType is stored as given by the caller.
 */
package com.example.models;

import androidx.media3.common.TrackGroup;

public class SubtitleModel {

    private String languageName;
    private TrackGroup trackGroup;
    private int trackIndex;
    /**
     * isSelected is the only field with a setter, so selection can change while the track identity
     * stays fixed.
     */
    private boolean isSelected;
    private int trackType;
    private boolean isOff;

    // Konstruktor untuk track normal.
    public SubtitleModel(String languageName, TrackGroup trackGroup, int trackIndex, boolean isSelected, int trackType) {
        this.languageName = languageName;
        this.trackGroup = trackGroup;
        this.trackIndex = trackIndex;
        this.isSelected = isSelected;
        this.trackType = trackType;
        this.isOff = false; // Default-nya false
    }

    // Konstruktor khusus untuk opsi "OFF"

    public SubtitleModel(boolean isSelected, int trackType) {

        // The off entry gets a fixed label, while trackGroup stays null and trackIndex stays 0, so
        // callers need to check isOff before using those two.
        this.languageName = "Matikan Subtitle";

        this.isSelected = isSelected;

        this.trackType = trackType;
        this.isOff = true;
    }


    // --- Getters ---
    public String getLanguageName() { return languageName; }
    public TrackGroup getTrackGroup() { return trackGroup; }
    public int getTrackIndex() { return trackIndex; }
    public int getTrackType() { return trackType; }
    public boolean isOff() { return isOff; }

    // --- State terpilih ---
    public boolean isSelected() { return isSelected; }
    public void setSelected(boolean selected) { this.isSelected = selected; }
}
