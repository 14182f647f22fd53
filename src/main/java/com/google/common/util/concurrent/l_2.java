package com.google.common.util.concurrent;

import sun.misc.Unsafe;

public final class l_2 {
    /**
     * Compare-and-set of the field at offset in future.
     */
    public static boolean a(Unsafe unsafe, q_2 future, long offset, e_2 expect, e_2 update) {
        return unsafe.compareAndSwapObject(future, offset, expect, update);
    }
}
