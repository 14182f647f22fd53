/*
 * Pairs a float speed value with its display label and a selection flag, all changeable through
 * setters.
 */
package com.example.models;

public class SpeedModel {
    private String speedLabel;
    private float speedValue;
    /**
     * This class does not enforce that only one instance in a list is selected.
     */
    private boolean isSelected;

    // Constructor
    public SpeedModel(float speedValue, String speedLabel, boolean isSelected) {
        // Arguments come value first, then label, and their differing types make a swapped call
        // fail to compile.
        this.speedValue = speedValue;
        this.speedLabel = speedLabel;
        this.isSelected = isSelected;
    }

    // Getter untuk label kecepatan
    public String getSpeedLabel() {
        return speedLabel;
    }

    // Getter untuk nilai kecepatan
    public float getSpeedValue() {
        return speedValue;
    }

    // Getter untuk status seleksi
    public boolean isSelected() {
        return isSelected;
    }

    // Setter untuk status seleksi
    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setSpeedLabel(String speedLabel) {
        this.speedLabel = speedLabel;
    }

    public void setSpeedValue(float speedValue) {
        this.speedValue = speedValue;
    }
}
