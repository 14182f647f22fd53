package com.google.common.util.concurrent;

import sun.misc.Unsafe;

public final class WaitersCas {
    /**
     * Compare-and-set of the field at offset in future.
     */
    public static boolean cas(Unsafe unsafe, FutureState future, long offset, Waiter expect, Waiter update) {
        return unsafe.compareAndSwapObject(future, offset, expect, update);
    }
}
