package com.google.common.util.concurrent;

/**
 * The futures copies' base future: Guava's AbstractFuture with the fields UnsafeAtomicHelper
 * reaches by name.
 */
public abstract class FutureState extends AbstractFuture {
    public volatile Object value;
    public volatile Listener listeners;
    public volatile Waiter waiters;
}
