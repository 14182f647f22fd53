/*
 * A FutureState that is also the Runnable an executor runs. run delegates to the interruptible
 * task held in a and then clears it. When the future is done and wasInterrupted reports true,
 * afterDone interrupts the thread currently running that task. pendingToString describes the task
 * while it is still held.
 */
package com.google.common.util.concurrent;

import java.util.concurrent.Callable;
import java.util.concurrent.RunnableFuture;
import java.util.concurrent.locks.LockSupport;

public final class TrustedFutureTask extends FutureState implements RunnableFuture, Trusted {
    /**
     * Volatile because run and afterDone may clear it from different threads; each reader copies
     * it to a local variable first.
     */
    public volatile TrustedFutureInterruptibleTask a;

    public TrustedFutureTask(Callable callable) {
        this.a = new TrustedFutureInterruptibleTask(this, callable);
    }

    @Override
    public final void run() {
        TrustedFutureInterruptibleTask task = this.a;
        if (task != null) {
            task.run();
        }
        // Clearing drops the callable, after which pendingToString falls back to the superclass
        // text.
        this.a = null;
    }

    @Override
    public final void afterDone() {
        super.afterDone();
        if (wasInterrupted()) {
            TrustedFutureInterruptibleTask task = this.a;
            if (task != null) {
                DoNothingRunnable parkedMarker = TrustedFutureInterruptibleTask.PARKED;
                DoNothingRunnable doneMarker = TrustedFutureInterruptibleTask.DONE;
                // The task's current value is a Thread only while a thread is running it; any
                // other value means no interrupt is needed.
                Runnable runnable = (Runnable) task.get();
                // Interrupt the running thread, then unpark it if it parked in the meantime
                if (runnable instanceof Thread) {
                    Blocker blocker = new Blocker(task);
                    Blocker.setOwner(blocker, Thread.currentThread());
                    // Swapping the thread for a Blocker owned by the cancelling thread claims the
                    // right to interrupt; if the swap fails, the state changed in the meantime and
                    // no interrupt is sent.
                    if (task.compareAndSet(runnable, blocker)) {
                        try {
                            ((Thread) runnable).interrupt();
                        } finally {
                            // The finally block sets the DONE marker even if interrupt throws, and
                            // PARKED as the replaced value is the only case that needs unpark.
                            if ((Runnable) task.getAndSet(doneMarker) == parkedMarker) {
                                LockSupport.unpark((Thread) runnable);
                            }
                        }
                    }
                }
            }
        }
        this.a = null;
    }

    @Override
    public final String pendingToString() {
        String valueOf;
        TrustedFutureInterruptibleTask task = this.a;
        if (task != null) {
            valueOf = String.valueOf(task);
            valueOf = new StringBuilder(valueOf.length() + 7).append("task=[").append(valueOf).append("]").toString();
        } else {
            valueOf = super.pendingToString();
        }
        return valueOf;
    }
}
