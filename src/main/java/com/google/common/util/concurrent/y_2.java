package com.google.common.util.concurrent;

/**
 * A ListenableFuture.
 */
public interface y_2 extends ListenableFuture {
}
