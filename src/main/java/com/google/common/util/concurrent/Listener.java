package com.google.common.util.concurrent;

/**
 * A listener entry of FutureState; TOMBSTONE marks a list that takes no more listeners.
 */
public final class Listener {
    public static final Listener TOMBSTONE = new Listener();
}
