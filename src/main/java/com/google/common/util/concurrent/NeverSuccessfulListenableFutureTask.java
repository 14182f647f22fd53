/*
 * Future that runs a wrapped Runnable; nothing here sets a value, so run completes it only through
 * setException when the runnable throws.
 */
package com.google.common.util.concurrent;

public final class NeverSuccessfulListenableFutureTask extends TrustedFuture implements Runnable {
    public final Runnable a;

    public NeverSuccessfulListenableFutureTask(Runnable runnable) {
        runnable.getClass();
        this.a = runnable;
    }

    @Override
    public final void run() {
        try {
            this.a.run();
        } catch (Throwable th) {
            // Recording the failure first lets listeners see it, although the throwable still
            // reaches the caller.
            setException(th);
            // Rethrow unchecked throwables as they are, wrap checked ones
            if (th instanceof RuntimeException) {
                throw (RuntimeException) th;
            }
            if (!(th instanceof Error)) {
                throw new RuntimeException(th);
            }
            throw (Error) th;
        }
    }

    @Override
    public final String pendingToString() {
        // The capacity adds 7: six for task=[ and one for the closing bracket.
        String valueOf = String.valueOf(this.a);
        return new StringBuilder(valueOf.length() + 7).append("task=[").append(valueOf).append("]").toString();
    }
}
