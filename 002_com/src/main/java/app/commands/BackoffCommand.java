/*
 * Wraps another RetryableCommand and schedules each run of it on a shared scheduler, after a delay
 * that starts at zero and then doubles. Each dispatch updates attemptCount and currentDelay, then
 * hands a RetryTask carrying that delay to the scheduler. cancelTimer drops the pending task
 * before clearing the inherited timeout timer.
 */
package app.commands;

import executors.Schedulers;

import logging.Logger2;

import tasks.RunnableAdapter;

import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Runs the first attempt without any backoff and then applies a back-off time before every next attempt
 */
public final class BackoffCommand extends RetryableCommand {

    public final RetryableCommand delegate;

    public final int backoffFactor = 2;

    /**
     * Starts at -1 so the first dispatch counts as attempt 0.
     */
    public final AtomicInteger attemptCount = new AtomicInteger(-1);

    public ScheduledFuture retryFuture;

    public long currentDelay = 0;

    public BackoffCommand(RetryableCommand delegate) {
        this.delegate = delegate;
    }

    @Override
    public final void dispatch(ForwardingCallback forwardingCallback) {
        // Traced delays: attempt 0 waits 0 seconds, attempt 1 resets currentDelay to 1, and
        // attempts 2 and 3 double it to 2 and 4 seconds.
        this.attemptCount.getAndIncrement();
        int backoffAttempt = this.attemptCount.get();
        if (1 != backoffAttempt) {
            this.currentDelay *= (long) this.backoffFactor;
        } else if (this.backoffFactor != 0) {
            this.currentDelay = 1;
        } else {
            this.currentDelay *= (long) this.backoffFactor;
        }

        // the first attempt runs without delay
        long delaySec = 0L;
        if (attemptCount.get() != 0) {
            delaySec = this.currentDelay;
        }
        Logger2.warn(this.tag, "Scheduling future task for the command" + this.delegate.getClass().getSimpleName() + " to run after " + delaySec + " seconds");
        RetryTask task = new RetryTask(this, delaySec, forwardingCallback);
        TimeUnit timeUnit = TimeUnit.SECONDS;
        this.retryFuture = Schedulers.scheduler.schedule(new RunnableAdapter(task, 2), delaySec, timeUnit);


    }

    @Override
    public final void cancelTimer() {

        if (this.retryFuture != null) {
            Logger2.debug(this.tag, "Resetting the current retry delay task");
            // Passing false lets a task that is already running finish.
            this.retryFuture.cancel(false);
            this.retryFuture = null;
        }
        super.cancelTimer();
    }


}
