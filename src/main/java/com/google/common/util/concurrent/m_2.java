package com.google.common.util.concurrent;

import sun.misc.Unsafe;

public final class m_2 {
    /**
     * Compare-and-set of the field at offset in future.
     */
    public static boolean a(Unsafe unsafe, q_2 future, long offset, Object expect, Object update) {
        return unsafe.compareAndSwapObject(future, offset, expect, update);
    }
}
