package com.google.common.util.concurrent;

import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The task of a g0_2: holds the thread running it, then c once done (d while that thread parks).
 * Running it completes the future with the callable's result or failure.
 */
public final class f0_2 extends AtomicReference<Runnable> implements Runnable {
    public static final androidx.emoji2.text.p_2 c = new androidx.emoji2.text.p_2();
    public static final androidx.emoji2.text.p_2 d = new androidx.emoji2.text.p_2();
    public final g0_2 future;
    public final Callable callable;

    public f0_2(g0_2 future, Callable callable) {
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
            set(c);
        }
    }
}
