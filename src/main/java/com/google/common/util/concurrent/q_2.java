package com.google.common.util.concurrent;

/**
 * The futures copies' base future: Guava's AbstractFuture with the fields o_2 reaches by name.
 */
public abstract class q_2 extends AbstractFuture {
    public volatile Object value;
    public volatile e_2 listeners;
    public volatile p_2 waiters;
}
