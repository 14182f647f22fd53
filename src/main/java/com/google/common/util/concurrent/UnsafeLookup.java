/*
 * Supplies the privileged action that UnsafeAtomicHelper falls back on when Unsafe.getUnsafe()
 * throws SecurityException.
 */
package com.google.common.util.concurrent;

import java.lang.reflect.Field;
import java.security.PrivilegedExceptionAction;

import sun.misc.Unsafe;

/**
 * Finds the Unsafe instance among Unsafe's static fields.
 */
public final class UnsafeLookup implements PrivilegedExceptionAction<Unsafe> {
    @Override
    public Unsafe run() throws Exception {
        // Returns the first field holding an Unsafe, opening private ones first, or ends in
        // NoSuchFieldError.
        for (Field field : Unsafe.class.getDeclaredFields()) {
            field.setAccessible(true);
            Object value = field.get(null);
            if (Unsafe.class.isInstance(value)) {
                return (Unsafe) value;
            }
        }
        throw new NoSuchFieldError("the Unsafe");
    }
}
