package com.google.common.util.concurrent;

/**
 * A q_2 that completes itself (c0_2).
 */
public abstract class j_2 extends q_2 {
}
