package com.google.common.util.concurrent;

import java.util.concurrent.locks.AbstractOwnableSynchronizer;

/**
 * Put in an f0_2 while its thread is being interrupted; a records that thread as owner.
 */
public final class x_2 extends AbstractOwnableSynchronizer implements Runnable {
    public final f0_2 task;

    public x_2(f0_2 task) {
        this.task = task;
    }

    @Override
    public void run() {
    }

    public static void a(x_2 blocker, Thread thread) {
        blocker.setExclusiveOwnerThread(thread);
    }
}
