package com.google.common.util.concurrent;

/**
 * A runnable that does nothing; used as a marker.
 */
public final class DoNothingRunnable implements Runnable {
    @Override
    public void run() {
    }
}
