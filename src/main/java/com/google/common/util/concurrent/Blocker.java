package com.google.common.util.concurrent;

import java.util.concurrent.locks.AbstractOwnableSynchronizer;

/**
 * Put in a TrustedFutureInterruptibleTask while its thread is being interrupted; setOwner
 * records that thread as owner.
 */
public final class Blocker extends AbstractOwnableSynchronizer implements Runnable {
    public final TrustedFutureInterruptibleTask task;

    public Blocker(TrustedFutureInterruptibleTask task) {
        this.task = task;
    }

    @Override
    public void run() {
    }

    public static void setOwner(Blocker blocker, Thread thread) {
        blocker.setExclusiveOwnerThread(thread);
    }
}
