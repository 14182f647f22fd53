package com.google.common.util.concurrent;

import java.util.concurrent.ExecutorService;

/**
 * An executor service whose tasks are y_2 futures (a0_2).
 */
public interface z_2 extends ExecutorService {
}
