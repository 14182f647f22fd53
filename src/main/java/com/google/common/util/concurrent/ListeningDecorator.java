/*
 * Adapts a plain ExecutorService to ListeningExecutor. AbstractExecutorService's submit methods
 * first call newTaskFor, which wraps the task in TrustedFutureTask, and then pass that wrapper to
 * execute, which forwards it to the wrapped service a. Because of that order, each future returned
 * by submit is the wrapper itself and can be cast to ListenableFuture. Shutdown, termination and
 * await calls pass straight to a, so the decorator has no lifecycle of its own.
 */
package com.google.common.util.concurrent;

import java.util.List;
import java.util.concurrent.AbstractExecutorService;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.RunnableFuture;
import java.util.concurrent.TimeUnit;

/**
 * Wraps an ExecutorService. Lifecycle calls go to the wrapped service, while tasks are created as
 * TrustedFutureTask, so every submit returns a ListenableFuture.
 */
public class ListeningDecorator extends AbstractExecutorService implements ListeningExecutor {
    public final ExecutorService a;

    public ListeningDecorator(ExecutorService executorService) {
        // getClass serves as a null check, so a null service fails construction with a
        // NullPointerException.
        executorService.getClass();
        this.a = executorService;
    }

    @Override
    public final RunnableFuture newTaskFor(Runnable runnable, Object obj) {
        // The runnable is adapted to a Callable that returns obj once the runnable completes.
        return new TrustedFutureTask(Executors.callable(runnable, obj));
    }

    @Override
    public final RunnableFuture newTaskFor(Callable callable) {
        return new TrustedFutureTask(callable);
    }

    @Override
    public final void execute(Runnable runnable) {
        // No wrapping happens here: a Runnable passed to execute directly reaches a as given and
        // gets no future.
        this.a.execute(runnable);
    }

    @Override
    public final Future submit(Runnable runnable) {
        // The cast relies on newTaskFor producing TrustedFutureTask for every submitted task.
        return (ListenableFuture) super.submit(runnable);
    }

    @Override
    public final Future submit(Runnable runnable, Object obj) {
        return (ListenableFuture) super.submit(runnable, obj);
    }

    @Override
    public final Future submit(Callable callable) {
        return (ListenableFuture) super.submit(callable);
    }

    @Override
    public final void shutdown() {
        this.a.shutdown();
    }

    @Override
    public final List shutdownNow() {
        return this.a.shutdownNow();
    }

    @Override
    public final boolean isShutdown() {
        return this.a.isShutdown();
    }

    @Override
    public final boolean isTerminated() {
        return this.a.isTerminated();
    }

    @Override
    public final boolean awaitTermination(long j, TimeUnit timeUnit) throws InterruptedException {
        return this.a.awaitTermination(j, timeUnit);
    }

    @Override
    public final String toString() {
        // Appends the wrapped service's text in brackets after the default text, as in X@1f[Y@2a];
        // the capacity is both lengths plus 2 for the brackets.
        String abstractExecutorService = super.toString();
        String valueOf = String.valueOf(this.a);
        int length = abstractExecutorService.length();
        StringBuilder stringBuilder = new StringBuilder(valueOf.length() + (length + 2));
        stringBuilder.append(abstractExecutorService);
        stringBuilder.append("[");
        stringBuilder.append(valueOf);
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Same as submit(Callable), but typed as ListenableFuture.
     */
    public final ListenableFuture a(Callable callable) {
        return (ListenableFuture) super.submit(callable);
    }
}
