/*
 * TimerTask that drives status monitoring for one VideoInfo. Each timer tick posts a
 * StatusRunnable to the main thread, and statuses come back through processStatus, which checks
 * that they belong to this video and runs them through a sanitizer chosen by whether the video is
 * live. Accepted statuses are stored in lastStatus, which RequestExtension reads for
 * isVideoPlaying and for its final interrupted status, and it sets stopped when it replaces or
 * resets the monitor.
 */
package app.screen.sync;

import app.compat.StatusHolder;
import app.dispatch.Dispatch;
import app.receivers.StatusRunnable;
import app.video.VideoInfo;
import app.video.VideoState;

import java.util.Calendar;
import java.util.TimerTask;

public final class StatusMonitorTask extends TimerTask {
    public final PlayerAdapter adapter;
    public final VideoInfo videoInfo;
    public final ConditionCheck sanitizer;
    public boolean played;
    public final boolean started;
    public boolean stopped;
    public VideoState lastStatus;
    public final RequestExtension extension;

    public StatusMonitorTask(final PlayerAdapter playerAdapter, final VideoInfo adInfo, final RequestExtension extension) {
        super();
        this.adapter = playerAdapter;
        this.videoInfo = adInfo;
        this.extension = extension;
        // adInfo must be non-null because isLive is read at once; live video gets a StatusHolder,
        // other video a VideoStatusSanitizer whose remembered position and duration start at -1.
        if (adInfo.isLive) {
            this.sanitizer = new StatusHolder(1, false);
            final StatusHolder statusHolder = (StatusHolder) sanitizer;
            statusHolder.previous = new VideoState();
        } else {
            final VideoStatusSanitizer videoStatusSanitizer = new VideoStatusSanitizer();
            videoStatusSanitizer.previous = new VideoState();
            videoStatusSanitizer.knownDuration = -1;
            videoStatusSanitizer.knownTotal = -1;
            videoStatusSanitizer.lastUpdateMillis = Calendar.getInstance().getTimeInMillis();
            this.sanitizer = videoStatusSanitizer;
        }
        final String guid = adInfo.guid;
        // A placeholder status in state 10 with unknown (-1) timing, so lastStatus is non-null
        // from the start and carries the video's guid as both ids.
        final VideoState videoState = new VideoState(0);
        videoState.state = 10;
        videoState.durationMs = -1;
        videoState.positionMs = -1;
        videoState.duration = -1;
        videoState.position = -1;
        videoState.guid = guid;
        videoState.luid = guid;
        this.lastStatus = videoState;
        this.started = true;
        this.played = false;
        this.stopped = false;
    }

    public final VideoState processStatus(VideoState adStatus) {
        if (this.videoInfo == null) {
            Log.Logger2.w("VZBSDK_VideoStatusMonitorTask", "Setting video status when video info is null!");
            return adStatus;
        }
        idCheck:
        {
            // When the status carries neither a guid nor a luid, the id check is skipped and it
            // goes straight to the sanitizer.
            if (adStatus.guid == null || adStatus.guid.equalsIgnoreCase("")) {
                if (adStatus.luid == null || adStatus.luid.equalsIgnoreCase("")) {
                    break idCheck;
                }
            }
            final String guid = videoInfo.guid;
            final String guid2 = adStatus.guid;
            final boolean guidMismatch;
            // Example: video guid a and status guid b do not match, but the status still passes if
            // both luids are x; a null or empty id on either side counts as a mismatch for that
            // id.
            if (guid != null && guid2 != null && !guid.equalsIgnoreCase("") && !guid2.equalsIgnoreCase("")) {
                guidMismatch = !guid.equals(guid2);
            } else {
                guidMismatch = true;
            }
            if (guidMismatch) {
                final String luid = videoInfo.luid;
                final String luid2 = adStatus.luid;
                boolean luidMismatch = false;
                if (luid != null && luid2 != null && !luid.equalsIgnoreCase("") && !luid2.equalsIgnoreCase("")) {
                    if (!luid.equals(luid2)) {
                        luidMismatch = true;
                    }
                } else {
                    luidMismatch = true;
                }
                if (luidMismatch) {
                    Log.Logger2.w("VZBSDK_VideoStatusMonitorTask", "Neither GUIDs nor LUIDs match");
                    Log.Logger2.w("VZBSDK_VideoStatusMonitorTask", "VideoInfo = " + videoInfo);
                    Log.Logger2.w("VZBSDK_VideoStatusMonitorTask", "VideoStatus = " + adStatus);
                    // A rejected status comes back unchanged, and lastStatus is not updated.
                    return adStatus;
                }
            }
        }
        final ConditionCheck sanitizer = this.sanitizer;
        final boolean played = this.played;
        final boolean paused = videoInfo.paused;
        if (sanitizer.test(adStatus, played, paused)) {
            // A new VideoState built from the status is stored and given the video's guid, so
            // lastStatus is not the caller's object.
            adStatus = new VideoState(adStatus);
            this.lastStatus = adStatus;
            adStatus.guid = videoInfo.guid;
            return adStatus;
        }
        Log.Logger2.w("VZBSDK_VideoStatusMonitorTask", "Dropped per sanitizer");
        // A dropped status is returned as well, so the return value alone does not show whether it
        // was accepted; it is not stored.
        return adStatus;
    }

    public final boolean hasStatus() {
        Log.Logger2.d("VZBSDK_VideoStatusMonitorTask", "isVideoPlaying =  mVideoInfo " + this.videoInfo.describe() + " mVideoStatus " + this.lastStatus);
        return this.lastStatus != null;
    }

    @Override
    public final void run() {
        if (adapter == null) {
            Log.Logger2.d("VZBSDK_VideoStatusMonitorTask", "Monitor task kicked when PlayerAdapter is null");
            return;
        }
        // The Timer runs on its own thread, so posting to the main handler moves StatusRunnable's
        // work onto the main thread.
        Dispatch.mainHandler.post(new StatusRunnable(this, 3));
    }
}
