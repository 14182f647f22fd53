package com.google.common.util.concurrent;

import java.util.concurrent.ExecutorService;

/**
 * An executor service whose tasks are ListenableFuture futures (ListeningDecorator).
 */
public interface ListeningExecutor extends ExecutorService {
}
