package app.commands;

import app.receivers.TimeoutTask;

import executors.Schedulers;

import logging.Logger2;

import tasks.RunnableAdapter;

import java.lang.ref.WeakReference;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * This class tries to execute the command with expected system constraints
 * A state value is used to track the command status
 * For every call to execute it changes the state to ready
 * When timeout occurs while the command runs it sets the state to Failed
 *
 */
public abstract class RetryableCommand {

    static final int READY = 1;
    static final int SUCCESS = 2;
    private static final int FAILED = 3;

    public final String tag;
    public int maxRetries = 1; //default to 1
    public int retryCount = -1;
    /**
     * Handler that decides whether an error is accepted
     */
    public ErrorHandler filter = null;

    /**
     * Timeout in milli-seconds
     */
    public long timeoutMillis = -1;
    /**
     * The state of the work
     */
    public int state = READY;

    /**
     * Weak reference to the callback
     */
    public WeakReference<CommandCallback> callbackRef;
    /**
     * The future for the scheduled timeout task
     */
    public ScheduledFuture timeoutFuture = null;

    public RetryableCommand() {
        tag = this.getClass().getSimpleName();
    }

    /**
     * Locks the command so the state check cannot race executeInternal.
     */
    public static void onTimeout(RetryableCommand ref, CommandCallback callback) {
        synchronized (ref) {
            // SUCCESS is the state a run enters on start; only that state is failed here.
            if (RetryableCommand.SUCCESS == ref.state) {
                Logger2.warn(ref.tag, "Command timed out");
                ref.state = FAILED;
                ref.cancelTimer();

                if (callback != null) {
                    callback.onError(new NetworkError("EXCEEDED_TIMEOUT", "Command timed out"));
                }
            } else {
                // Any other state means the run already ended, so the late timer is ignored.
                Logger2.debug(ref.tag, "IGNORE: Timer expired after command finished");
            }
        }
    }

    public abstract void dispatch(ForwardingCallback callback);

    public void execute(CommandCallback callback) {
        executeInternal(callback, true);
    }

    /**
     * With reset, retryCount returns to maxRetries, state to READY, and any pending timer is
     * cancelled.
     */
    public final void executeInternal(CommandCallback callback, boolean reset) {
        if (reset) {
            retryCount = maxRetries;

            synchronized (this) {
                state = READY;
                this.cancelTimer();
            }
        }

        Logger2.debug(tag, "Executing command with retries=" + retryCount + " and timeout=" + timeoutMillis);
        synchronized (this) {
            // The callback is held weakly, so the command does not keep the caller alive.
            this.callbackRef = new WeakReference<>(callback);

            // start a timer on entry if not running yet
            if (READY == state) {
                state = SUCCESS;

                // -1 disables the timeout; any other value schedules TimeoutTask after that many
                // milliseconds.
                if (timeoutMillis != -1) {
                    TimeoutTask timeout = new TimeoutTask(this);
                    timeoutFuture = Schedulers.scheduler.schedule(new RunnableAdapter(timeout, 2), timeoutMillis, TimeUnit.MILLISECONDS);
                }
            }
        }


        // Dispatch runs outside the lock, so it never holds this command's monitor.
        dispatch(new ForwardingCallback(this, callback));
    }

    public void cancelTimer() {
        if (timeoutFuture != null) {
            Logger2.debug(tag, "Resetting timer");
            // cancel(false) lets a timeout already running finish without interruption.
            timeoutFuture.cancel(false);
            timeoutFuture = null;
        }
    }


}
