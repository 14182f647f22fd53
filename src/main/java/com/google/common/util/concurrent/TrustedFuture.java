package com.google.common.util.concurrent;

/**
 * A FutureState that completes itself (NeverSuccessfulListenableFutureTask).
 */
public abstract class TrustedFuture extends FutureState {
}
