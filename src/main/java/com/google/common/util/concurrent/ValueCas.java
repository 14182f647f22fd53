package com.google.common.util.concurrent;

import sun.misc.Unsafe;

public final class ValueCas {
    /**
     * Compare-and-set of the field at offset in future.
     */
    public static boolean cas(Unsafe unsafe, FutureState future, long offset, Object expect, Object update) {
        return unsafe.compareAndSwapObject(future, offset, expect, update);
    }
}
