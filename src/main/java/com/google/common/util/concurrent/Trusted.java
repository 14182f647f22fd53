package com.google.common.util.concurrent;

/**
 * Marks a future that completes itself (TrustedFutureTask).
 */
public interface Trusted {
}
