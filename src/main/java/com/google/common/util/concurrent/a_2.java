package com.google.common.util.concurrent;

/**
 * The atomic updates of q_2's listeners, value and waiters (o_2 does them through Unsafe).
 */
public abstract class a_2 {
    public abstract boolean a(q_2 future, e_2 expect, e_2 update);

    public abstract boolean b(q_2 future, Object expect, Object update);

    public abstract boolean c(q_2 future, p_2 expect, p_2 update);

    public abstract e_2 d(q_2 future);

    public abstract p_2 e(q_2 future);

    public abstract void f(p_2 waiter, p_2 next);

    public abstract void g(p_2 waiter, Thread thread);
}
