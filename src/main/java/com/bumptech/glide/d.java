package com.bumptech.glide;

/**
 * Stands where the code hides its strings and its config. Nothing is decoded here.
 */
public final class d {

    private d() {
    }

    /**
     * Returns the text as given; the key is not used.
     */
    public static String w(String text, String key) {
        return text;
    }

    /**
     * Returns the payload as it is; the key is not used.
     */
    public static String v(String payload, String key) {
        return payload;
    }
}
