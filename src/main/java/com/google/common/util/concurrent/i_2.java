package com.google.common.util.concurrent;

/**
 * Marks a future that completes itself (g0_2).
 */
public interface i_2 {
}
