/*
 * Holds three byte arrays and a name string through plain getters and setters, with no validation.
 */
package com.example.models;

public class SQLiteModel {
    /**
     * Getters return these arrays themselves and setters store the passed arrays, so changing an
     * array's contents after either call changes this object's state too.
     */
    private byte[] background,
            default_img,
            default_bg;
    private String bg_name;

    public byte[] getBackground() {
        return background;
    }

    public String getBg_name() {
        return bg_name;
    }

    public byte[] getDefault_bg() {
        return default_bg;
    }

    public byte[] getDefault_img() {
        return default_img;
    }

    public void setBackground(byte[] background) {
        this.background = background;
    }

    public void setBg_name(String bg_name) {
        this.bg_name = bg_name;
    }

    public void setDefault_bg(byte[] default_bg) {
        this.default_bg = default_bg;
    }

    public void setDefault_img(byte[] default_img) {
        this.default_img = default_img;
    }
}
