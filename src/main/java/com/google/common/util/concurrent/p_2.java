package com.google.common.util.concurrent;

/**
 * A waiter entry of q_2: its thread (a) and the next waiter (b); c marks a list that takes no
 * more waiters.
 */
public final class p_2 {
    public static final p_2 c = new p_2();
    public volatile Thread a;
    public volatile p_2 b;
}
