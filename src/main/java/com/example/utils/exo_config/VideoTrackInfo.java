/*
 * Holds one video track's bitrate, size, frame rate, codec and selection flag, with Gson names for
 * JSON; only the selection flag can change after construction.
 */
package com.example.utils.exo_config;

import com.google.gson.annotations.SerializedName;

public final class VideoTrackInfo {
    @SerializedName("bitrate")
    int bitrate;

    @SerializedName("codec")
    String codec;

    @SerializedName("fps")
    float fps;

    @SerializedName("height")
    int height;

    /**
     * Written to JSON as isSelect, not selected.
     */
    @SerializedName("isSelect")
    boolean selected;

    @SerializedName("width")
    int width;

    /**
     * Arguments come in the order bitrate, width, height, fps, codec, selected, which differs from
     * the order the fields are declared in.
     */
    public VideoTrackInfo(int bitrate, int width, int height, float fps, String codec, boolean selected) {
        this.bitrate = bitrate;
        this.width = width;
        this.height = height;
        this.fps = fps;
        this.codec = codec;
        this.selected = selected;
    }

    public final int getBitrate() {
        return this.bitrate;
    }

    public final String getCodec() {
        return this.codec;
    }

    public final float getFps() {
        return this.fps;
    }

    public final int getHeight() {
        return this.height;
    }

    public final boolean isSelected() {
        return this.selected;
    }

    public final void setSelected(boolean selected) {
        this.selected = selected;
    }

    public final int getWidth() {
        return this.width;
    }
}
