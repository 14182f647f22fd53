package com.google.common.util.concurrent;

import sun.misc.Unsafe;

public final class ListenersCas {
    /**
     * Compare-and-set of the field at offset in future.
     */
    public static boolean cas(Unsafe unsafe, FutureState future, long offset, Listener expect, Listener update) {
        return unsafe.compareAndSwapObject(future, offset, expect, update);
    }
}
