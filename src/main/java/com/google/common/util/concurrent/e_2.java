package com.google.common.util.concurrent;

/**
 * A listener entry of q_2; d marks a list that takes no more listeners.
 */
public final class e_2 {
    public static final e_2 d = new e_2();
}
