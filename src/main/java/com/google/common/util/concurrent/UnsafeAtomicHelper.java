package com.google.common.util.concurrent;

import java.security.AccessController;
import java.security.PrivilegedActionException;

import sun.misc.Unsafe;

public final class UnsafeAtomicHelper extends AtomicHelper {
    public static final long WAITERS_OFFSET;
    public static final long LISTENERS_OFFSET;
    public static final long VALUE_OFFSET;
    public static final long WAITER_THREAD_OFFSET;
    public static final long WAITER_NEXT_OFFSET;
    public static final Unsafe UNSAFE;

    static {
        Unsafe unsafe;
        try {
            // Direct access can throw SecurityException, in which case a privileged action with
            // UnsafeLookup is tried.
            unsafe = Unsafe.getUnsafe();
        } catch (SecurityException securityException) {
            try {
                unsafe = (Unsafe) AccessController.doPrivileged(new UnsafeLookup());
            } catch (PrivilegedActionException privilegedActionException) {
                throw new RuntimeException("Could not initialize intrinsics", privilegedActionException.getCause());
            }
        }
        try {
            // These offsets are bound to the field names; renaming waiters, listeners, value, thread
            // or next makes class initialization fail.
            WAITERS_OFFSET = unsafe.objectFieldOffset(FutureState.class.getDeclaredField("waiters"));
            LISTENERS_OFFSET = unsafe.objectFieldOffset(FutureState.class.getDeclaredField("listeners"));
            VALUE_OFFSET = unsafe.objectFieldOffset(FutureState.class.getDeclaredField("value"));
            WAITER_THREAD_OFFSET = unsafe.objectFieldOffset(Waiter.class.getDeclaredField("thread"));
            WAITER_NEXT_OFFSET = unsafe.objectFieldOffset(Waiter.class.getDeclaredField("next"));
            UNSAFE = unsafe;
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
    public final boolean casListeners(FutureState future, Listener expect, Listener update) {
        return ListenersCas.cas(UNSAFE, future, LISTENERS_OFFSET, expect, update);
    }

    @Override
    public final boolean casValue(FutureState future, Object expect, Object update) {
        return ValueCas.cas(UNSAFE, future, VALUE_OFFSET, expect, update);
    }

    @Override
    public final boolean casWaiters(FutureState future, Waiter expect, Waiter update) {
        return WaitersCas.cas(UNSAFE, future, WAITERS_OFFSET, expect, update);
    }

    @Override
    public final Listener gasListeners(FutureState future) {
        Listener listeners;
        Listener tombstone;
        // Swaps in Listener.TOMBSTONE atomically and returns the previous list. If
        // Listener.TOMBSTONE is already there, that value is returned unchanged.
        do {
            listeners = future.listeners;
            tombstone = Listener.TOMBSTONE;
        } while (tombstone != listeners && !casListeners(future, listeners, tombstone));
        return listeners;
    }

    @Override
    public final Waiter gasWaiters(FutureState future) {
        Waiter waiters;
        Waiter tombstone;
        // Swaps in Waiter.TOMBSTONE atomically and returns the previous waiters. If
        // Waiter.TOMBSTONE is already there, that value is returned unchanged.
        do {
            waiters = future.waiters;
            tombstone = Waiter.TOMBSTONE;
        } while (tombstone != waiters && !casWaiters(future, waiters, tombstone));
        return waiters;
    }

    @Override
    public final void putNext(Waiter waiter, Waiter next) {
        // A plain write with no volatile ordering.
        UNSAFE.putObject(waiter, WAITER_NEXT_OFFSET, next);
    }

    @Override
    public final void putThread(Waiter waiter, Thread thread) {
        UNSAFE.putObject(waiter, WAITER_THREAD_OFFSET, thread);
    }
}
