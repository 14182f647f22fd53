package com.google.common.util.concurrent;

/**
 * The atomic updates of FutureState's listeners, value and waiters (UnsafeAtomicHelper does
 * them through Unsafe).
 */
public abstract class AtomicHelper {
    public abstract boolean casListeners(FutureState future, Listener expect, Listener update);

    public abstract boolean casValue(FutureState future, Object expect, Object update);

    public abstract boolean casWaiters(FutureState future, Waiter expect, Waiter update);

    public abstract Listener gasListeners(FutureState future);

    public abstract Waiter gasWaiters(FutureState future);

    public abstract void putNext(Waiter waiter, Waiter next);

    public abstract void putThread(Waiter waiter, Thread thread);
}
