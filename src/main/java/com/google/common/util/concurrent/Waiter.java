package com.google.common.util.concurrent;

/**
 * A waiter entry of FutureState: its thread and the next waiter; TOMBSTONE marks a list that takes
 * no more waiters.
 */
public final class Waiter {
    public static final Waiter TOMBSTONE = new Waiter();
    public volatile Thread thread;
    public volatile Waiter next;
}
