/*
 * Runnable scheduled by BackoffCommand that runs the wrapped command again once the delay has
 * passed, with results going to the given callback.
 */
package app.commands;

import logging.Logger2;

import java.lang.ref.WeakReference;

public final class RetryTask implements Runnable {
    /**
     * Held weakly, so a pending task does not keep the wrapped command alive.
     */
    public final WeakReference commandRef;
    public final ForwardingCallback callback;
    public final BackoffCommand owner;
    public final long delaySeconds;

    public RetryTask(BackoffCommand owner, long delaySeconds, ForwardingCallback callback) {

        this.owner = owner;
        this.callback = callback;
        this.commandRef = new WeakReference(owner.delegate);
        this.delaySeconds = delaySeconds;
    }


    @Override
    public final void run() {
        WeakReference weakReference = this.commandRef;
        RetryableCommand command = (RetryableCommand) weakReference.get();
        ForwardingCallback callback = this.callback;
        BackoffCommand owner = this.owner;
        // If the command was reclaimed before the delay ended, nothing runs and the callback gets
        // a GENERIC_ERROR NetworkError instead.
        if (command != null) {
            Logger2.debug(owner.tag, "Trying command= " + command.getClass().getSimpleName() + " after waiting for " + this.delaySeconds + " seconds");
            command.execute(callback);
            return;
        }
        String str = owner.tag;
        Logger2.warn(str, "Unable to execute the task as real command is not valid");
        callback.onError(new NetworkError("GENERIC_ERROR", "Real command is not valid"));

    }

}
