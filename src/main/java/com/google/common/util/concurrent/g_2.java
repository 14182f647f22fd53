package com.google.common.util.concurrent;

public final class g_2 implements Runnable {
    public final q_2 a;
    public final y_2 b;

    public g_2(q_2 future, y_2 source) {
        this.a = future;
        this.b = source;
    }

    @Override
    public final void run() {
        q_2 future = this.a;
        // Acts only while the future still holds this object as its value; any other completion
        // first turns this into a no-op.
        if (future.value == this) {
            Object obj = q_2.f(this.b);
            if (q_2.ATOMIC_HELPER.b(future, this, obj)) {
                q_2.c(future);
            }
        }
    }
}
