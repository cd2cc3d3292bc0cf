/*
 * Holds its command only weakly, so a pending timeout does not keep a finished command alive. When
 * run, it fails the command through RetryableCommand.onTimeout with whatever callback is still
 * reachable.
 */
package app.receivers;

import app.commands.CommandCallback;
import app.commands.RetryableCommand;

import java.lang.ref.WeakReference;

/**
 * Fires when a command's timeout elapses and fails the command through its current callback.
 */
public final class TimeoutTask implements Runnable {
    public final WeakReference<RetryableCommand> commandRef;

    public TimeoutTask(RetryableCommand command) {
        this.commandRef = new WeakReference<>(command);
    }

    @Override
    public void run() {
        RetryableCommand command = commandRef.get();
        if (command == null) {
            return;
        }
        WeakReference<CommandCallback> callbackRef = command.callbackRef;
        // A cleared or missing callback reference is passed on as null.
        RetryableCommand.onTimeout(command, callbackRef != null ? callbackRef.get() : null);
    }
}
