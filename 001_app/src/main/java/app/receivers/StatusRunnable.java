/*
 * One status poll posted to the main thread. It checks that the monitor task is still live and
 * reads the video status from the task's player adapter. It then passes that status through the
 * task's processStatus and hands the result, with the ad and track status, to the task's
 * extension.
 */
package app.receivers;

import app.screen.sync.PlayerAdapter;
import app.screen.sync.StatusMonitorTask;
import app.video.VideoState;

/**
 * Work posted to the main thread; kind 3 is one poll of the status monitor: it reads the player's
 * status, sanitises it and sends it to the senders.
 */
public final class StatusRunnable implements Runnable {
    public final Object target;
    public final int kind;

    public StatusRunnable(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        StatusMonitorTask task = (StatusMonitorTask) target;
        PlayerAdapter adapter = task.adapter;
        // A task stopped after it was posted no longer reports.
        if (task.stopped || adapter == null) {
            return;
        }
        // A player with no status yet skips this poll, and nothing is sent.
        VideoState status = adapter.player.getVideoStatus();
        if (status == null) {
            return;
        }
        VideoState sanitized = task.processStatus(status);
        task.extension.sendVideoStatus(sanitized, adapter.player.getAdStatus(), adapter.player.getTrackStatus());
    }
}
