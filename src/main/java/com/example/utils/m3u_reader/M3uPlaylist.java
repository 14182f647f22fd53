/*
 * Pairs the parsed channel list with the EPG URLs from the #EXTM3U header, stored as headerTags;
 * the no-argument constructor starts both lists empty.
 */
package com.example.utils.m3u_reader;

import java.util.ArrayList;

public final class M3uPlaylist {
    public final ArrayList channels;

    public final ArrayList headerTags;

    public M3uPlaylist(ArrayList channels, ArrayList headerTags) {
        this.channels = channels;
        this.headerTags = headerTags;
    }

    public M3uPlaylist() {
        this.channels = new ArrayList();
        this.headerTags = new ArrayList();
    }
}
