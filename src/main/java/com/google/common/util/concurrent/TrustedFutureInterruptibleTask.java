package com.google.common.util.concurrent;

import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The task of a TrustedFutureTask: holds the thread running it, then DONE once done (PARKED
 * while that thread parks). Running it completes the future with the callable's result or
 * failure.
 */
public final class TrustedFutureInterruptibleTask extends AtomicReference<Runnable> implements Runnable {
    public static final DoNothingRunnable DONE = new DoNothingRunnable();
    public static final DoNothingRunnable PARKED = new DoNothingRunnable();
    public final TrustedFutureTask future;
    public final Callable callable;

    public TrustedFutureInterruptibleTask(TrustedFutureTask future, Callable callable) {
        this.future = future;
        this.callable = callable;
    }

    @Override
    public void run() {
        if (future.isDone() || !compareAndSet(null, Thread.currentThread())) {
            return;
        }
        try {
            future.set(callable.call());
        } catch (Throwable th) {
            future.setException(th);
        } finally {
            set(DONE);
        }
    }
}
