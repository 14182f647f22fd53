/*
 * Pairs a FutureState that holds the result and listeners with a ScheduledFuture that holds the
 * timing. Result, completion and listener calls go to a, while delay and ordering calls go to b.
 * cancel tries a first and cancels b only when that succeeded, so a future that has already
 * completed leaves its scheduled entry untouched.
 */
package com.google.common.util.concurrent;

import com.google.common.collect.ForwardingObject;

import java.util.concurrent.Delayed;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public final class ListenableScheduledTask extends ForwardingObject implements ScheduledFuture, ListenableFuture, Future {
    public final FutureState a;
    public final ScheduledFuture b;

    public ListenableScheduledTask(FutureState future, ScheduledFuture scheduledFuture) {
        this.a = future;
        this.b = scheduledFuture;
    }

    @Override
    public final boolean cancel(boolean z) {
        boolean cancelFuture = a(z);
        if (cancelFuture) {
            this.b.cancel(z);
        }
        return cancelFuture;
    }

    @Override
    public final void addListener(Runnable runnable, Executor executor) {
        this.a.addListener(runnable, executor);
    }

    @Override
    public final long getDelay(TimeUnit timeUnit) {
        return this.b.getDelay(timeUnit);
    }

    @Override
    public final int compareTo(Object obj) {
        // Only Delayed arguments are accepted; anything else fails the cast with
        // ClassCastException.
        return this.b.compareTo((Delayed) obj);
    }

    @Override
    public final Object delegate() {
        // The forwarded object is the result future, not the scheduled one.
        return this.a;
    }

    @Override
    public final Object get() throws InterruptedException, ExecutionException {
        return this.a.get();
    }

    @Override
    public final Object get(long timeout, TimeUnit timeUnit) throws InterruptedException, ExecutionException, TimeoutException {
        return this.a.get(timeout, timeUnit);
    }

    @Override
    public final boolean isCancelled() {
        return this.a.isCancelled();
    }

    @Override
    public final boolean isDone() {
        return this.a.isDone();
    }

    public final boolean a(boolean z) {
        return this.a.cancel(z);
    }
}
