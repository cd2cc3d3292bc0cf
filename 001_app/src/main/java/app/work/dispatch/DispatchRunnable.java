/*
 * Drives one cycle of the dispatcher's intent queue in two steps. Kind 0 takes the head of the
 * owner's intents list as currentIntent, handles it through the command handler under a wake lock,
 * then posts a kind 1 runnable to the main-thread executor. Kind 1 removes that head, checks it is
 * the intent just handled, and then either reports completion to the service when no work of any
 * kind remains or calls dequeue to start on the next intent. Both steps touch the list under its
 * own monitor.
 */
package app.work.dispatch;

import android.content.Intent;
import android.os.PowerManager;

import androidx.work.impl.background.systemalarm.SystemAlarmService;

import async.TaskExecutor;

import executor.TaskQueue;

import logging.AuthClient;

import power.WakeLocks;

public final class DispatchRunnable implements Runnable {
    public final int kind;
    public final SystemAlarmDispatcher owner;

    public DispatchRunnable(SystemAlarmDispatcher systemAlarmDispatcher, int i) {
        this.kind = i;
        this.owner = systemAlarmDispatcher;
    }

    @Override // java.lang.Runnable
    public final void run() {
        TaskExecutor taskExecutor;
        DispatchRunnable dispatchRunnable;
        // Kind 0 handles the head of the queue; any other kind dequeues it and checks whether all work is done.
        switch (this.kind) {
            case 0:
                SystemAlarmDispatcher systemAlarmDispatcher = this.owner;
                synchronized (systemAlarmDispatcher.intents) {
                    // Requires a non-empty list, since get(0) on an empty list throws
                    // IndexOutOfBoundsException. The head is only read here; removal waits for the
                    // kind 1 step.
                    systemAlarmDispatcher.currentIntent = (Intent) systemAlarmDispatcher.intents.get(0);
                }
                Intent intent = systemAlarmDispatcher.currentIntent;
                if (intent != null) {
                    String action = intent.getAction();
                    // A missing start id reads as 0.
                    int intExtra = systemAlarmDispatcher.currentIntent.getIntExtra("KEY_START_ID", 0);
                    AuthClient.get().getClass();
                    String str = SystemAlarmDispatcher.TAG;
                    systemAlarmDispatcher.currentIntent.toString();
                    // The wake lock tag joins the action and start id, so action X with start id 3
                    // gives "X (3)".
                    PowerManager.WakeLock wakeLock = WakeLocks.newWakeLock(systemAlarmDispatcher.context, action + " (" + intExtra + ")");
                    try {
                        AuthClient.get().getClass();
                        wakeLock.toString();
                        wakeLock.acquire();
                        CommandHandler commandHandler = systemAlarmDispatcher.commandHandler;
                        Intent intent2 = systemAlarmDispatcher.currentIntent;
                        commandHandler.handleIntent(intent2, intExtra, systemAlarmDispatcher);
                    } catch (Throwable th) {
                        try {
                            AuthClient.get().error(SystemAlarmDispatcher.TAG, "Unexpected error in onHandleIntent", th);
                        } catch (Throwable th2) {
                            AuthClient.get().getClass();
                            wakeLock.toString();
                            wakeLock.release();
                            ((TaskExecutor) systemAlarmDispatcher.workTaskExecutor.mainThreadExecutor).execute(new DispatchRunnable(systemAlarmDispatcher, 1));
                            throw th2;
                        }
                    }
                    AuthClient.get().getClass();
                    wakeLock.toString();
                    wakeLock.release();
                    // Posting kind 1 instead of running it inline moves the dequeue step onto the
                    // main-thread executor, after the wake lock is released.
                    taskExecutor = (TaskExecutor) systemAlarmDispatcher.workTaskExecutor.mainThreadExecutor;
                    dispatchRunnable = new DispatchRunnable(systemAlarmDispatcher, 1);
                    taskExecutor.execute(dispatchRunnable);
                    return;
                }
                return;
            default:
                SystemAlarmDispatcher systemAlarmDispatcher2 = this.owner;
                systemAlarmDispatcher2.getClass();
                AuthClient.get().getClass();
                SystemAlarmDispatcher.logState();
                synchronized (systemAlarmDispatcher2.intents) {
                    // With no current intent nothing is removed and the step goes straight to the
                    // idle checks.
                    if (systemAlarmDispatcher2.currentIntent != null) {
                        AuthClient.get().getClass();
                        systemAlarmDispatcher2.currentIntent.toString();
                        // The removed head must equal the intent kind 0 handled; any other head
                        // raises IllegalStateException.
                        if (!((Intent) systemAlarmDispatcher2.intents.remove(0)).equals(systemAlarmDispatcher2.currentIntent)) {
                            throw new IllegalStateException("Dequeue-d command is not the first.");
                        }
                        systemAlarmDispatcher2.currentIntent = null;
                    }
                    TaskQueue taskQueue = (TaskQueue) systemAlarmDispatcher2.workTaskExecutor.serialTaskExecutor;
                    CommandHandler commandHandler2 = systemAlarmDispatcher2.commandHandler;
                    boolean z;
                    // The command handler lock and, below, the task queue lock are each taken
                    // while the intents monitor is held.
                    synchronized (commandHandler2.lock) {
                        z = commandHandler2.pendingCommands.isEmpty();
                    }
                    // Completion needs no pending commands, no queued intents and no serial tasks;
                    // with a null service that case does nothing.
                    if (z && systemAlarmDispatcher2.intents.isEmpty()) {
                        boolean z2;
                        synchronized (taskQueue.lock) {
                            z2 = taskQueue.tasks.isEmpty();
                        }
                        if (z2) {
                            AuthClient.get().getClass();
                            SystemAlarmService systemAlarmService = systemAlarmDispatcher2.service;
                            if (systemAlarmService != null) {
                                systemAlarmService.onAllCommandsCompleted();
                                return;
                            }
                            return;
                        }
                    }
                    // If intents remain, dequeue starts the next cycle; if only commands or tasks
                    // remain, nothing is scheduled here.
                    if (!systemAlarmDispatcher2.intents.isEmpty()) {
                        systemAlarmDispatcher2.dequeue();
                    }
                    return;
                }
        }
    }
}
