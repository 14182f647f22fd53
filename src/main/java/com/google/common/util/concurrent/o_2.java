package com.google.common.util.concurrent;

import java.security.AccessController;
import java.security.PrivilegedActionException;

import sun.misc.Unsafe;

public final class o_2 extends a_2 {
    public static final long c;
    public static final long b;
    public static final long d;
    public static final long e;
    public static final long f;
    public static final Unsafe a;

    static {
        Unsafe unsafe;
        try {
            // Direct access can throw SecurityException, in which case a privileged action with
            // n_2 is tried.
            unsafe = Unsafe.getUnsafe();
        } catch (SecurityException securityException) {
            try {
                unsafe = (Unsafe) AccessController.doPrivileged(new n_2());
            } catch (PrivilegedActionException privilegedActionException) {
                throw new RuntimeException("Could not initialize intrinsics", privilegedActionException.getCause());
            }
        }
        try {
            // These offsets are bound to the field names; renaming waiters, listeners, value, a or
            // b makes class initialization fail.
            c = unsafe.objectFieldOffset(q_2.class.getDeclaredField("waiters"));
            b = unsafe.objectFieldOffset(q_2.class.getDeclaredField("listeners"));
            d = unsafe.objectFieldOffset(q_2.class.getDeclaredField("value"));
            e = unsafe.objectFieldOffset(p_2.class.getDeclaredField("a"));
            f = unsafe.objectFieldOffset(p_2.class.getDeclaredField("b"));
            a = unsafe;
        } catch (Exception exception) {
            // Runtime exceptions are rethrown as they are; checked ones such as
            // NoSuchFieldException are wrapped.
            if (!(exception instanceof RuntimeException)) {
                throw new RuntimeException(exception);
            }
            throw (RuntimeException) exception;
        }
    }

    @Override
    public final boolean a(q_2 future, e_2 expect, e_2 update) {
        return l_2.a(a, future, b, expect, update);
    }

    @Override
    public final boolean b(q_2 future, Object expect, Object update) {
        return m_2.a(a, future, d, expect, update);
    }

    @Override
    public final boolean c(q_2 future, p_2 expect, p_2 update) {
        return k_2.a(a, future, c, expect, update);
    }

    @Override
    public final e_2 d(q_2 future) {
        e_2 listeners;
        e_2 tombstone;
        // Swaps in e_2.d atomically and returns the previous list. If e_2.d is already there, that
        // value is returned unchanged.
        do {
            listeners = future.listeners;
            tombstone = e_2.d;
        } while (tombstone != listeners && !a(future, listeners, tombstone));
        return listeners;
    }

    @Override
    public final p_2 e(q_2 future) {
        p_2 waiters;
        p_2 tombstone;
        // Swaps in p_2.c atomically and returns the previous waiters. If p_2.c is already there,
        // that value is returned unchanged.
        do {
            waiters = future.waiters;
            tombstone = p_2.c;
        } while (tombstone != waiters && !c(future, waiters, tombstone));
        return waiters;
    }

    @Override
    public final void f(p_2 waiter, p_2 next) {
        // A plain write with no volatile ordering.
        a.putObject(waiter, f, next);
    }

    @Override
    public final void g(p_2 waiter, Thread thread) {
        a.putObject(waiter, e, thread);
    }
}
