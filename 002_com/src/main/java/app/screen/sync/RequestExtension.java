/*
 * Reports video playback status to connected senders. setPlayerAdapter replaces any running
 * monitor with a new StatusMonitorTask on a fresh Timer and registers this object as the adapter's
 * listener. Statuses pass through the task's processStatus and then sendVideoStatus, which builds
 * an upd/status AdEvent2 from the current VideoInfo and sends it. resetPlayerAdapter pushes a
 * final interrupted status, detaches the listener and stops the timer before the base class clears
 * its video state.
 */
package app.screen.sync;

import android.content.Context;

import events2.TrackBuffer;
import app.video.AdState;
import app.video.TrackStatus;
import app.video.VideoInfo;
import app.video.VideoState;

import events2.AdEvent2;
import events2.TrackInfo;

import java.util.ArrayList;
import java.util.Timer;

public final class RequestExtension extends AdapterBase {
    /**
     * Adapter being watched; its listener points at this object while monitoring runs.
     */
    public PlayerAdapter playerAdapter;
    public Timer timer;
    public StatusMonitorTask monitorTask;

    public RequestExtension(final Context context, final SessionConfig socketConfig) {
        super(context, socketConfig);
    }

    @Override
    public final boolean isVideoPlaying() {
        // Without a monitor task there is no status, so this reports false.
        boolean isVideoPlaying = false;
        final StatusMonitorTask monitorTask = this.monitorTask;
        if (monitorTask != null) {
            isVideoPlaying = monitorTask.hasStatus();
        }
        return isVideoPlaying;
    }

    @Override
    public final void resetPlayerAdapter(final boolean pushLastStatus) {
        Log.Logger2.i("VZBSDK_VideoStatusMonitorExtension", "RESET_PLAYER_ADAPTER called with shouldClearVideo " + pushLastStatus);
        Log.Logger2.d("VZBSDK_VideoStatusMonitorExtension", "Sending interrupted status");

        final StatusMonitorTask monitorTask = this.monitorTask;
        if (monitorTask != null) {
            final VideoState lastStatus = monitorTask.lastStatus;
            if (lastStatus != null) {
                // The new object leaves the monitor's stored status untouched; state 8 marks it
                // interrupted before it goes through the same id matching and sanitizing as a
                // timer update.
                final VideoState copy = new VideoState(lastStatus);
                copy.state = 8;
                final VideoState processedStatus = this.monitorTask.processStatus(copy);
                // State 11 is not sent; the non-live sanitizer assigns it when the previous status
                // was already 7, 8 or 9, so no second end status goes out.
                if (processedStatus.state != 11) {
                    sendVideoStatus(processedStatus, null, null);
                    Log.Logger2.i("VZBSDK_VideoStatusMonitorExtension", "Sent interrupted status");
                }
            }
        }

        Log.Logger2.d("VZBSDK_VideoStatusMonitorExtension", "Stop monitoring video status - task " + this.monitorTask + " timer = " + this.timer);
        if (playerAdapter != null) {
            Log.Logger2.d("VZBSDK_VideoStatusMonitorExtension", "Remove listeners");
            playerAdapter.listener = null;
        }
        if (this.monitorTask != null) {
            Log.Logger2.d("VZBSDK_VideoStatusMonitorTask", this.monitorTask + ": clear task - isTaskStopped = true");
            // The old task is flagged before the field is cleared, since this is the last
            // reference to it here.
            this.monitorTask.stopped = true;
        }
        this.monitorTask = null;
        final Timer timer = this.timer;
        if (timer != null) {
            timer.cancel();
            this.timer = null;
        }
        super.resetPlayerAdapter(pushLastStatus);
    }

    @Override
    public final void setPlayerAdapter(final VideoInfo videoInfo, final PlayerAdapter playerAdapter) {
        super.setPlayerAdapter(videoInfo, playerAdapter);
        Log.Logger2.i("VZBSDK_VideoStatusMonitorExtension", "SET_PLAYER_ADAPTER called with adapter = " + playerAdapter);

        this.playerAdapter = playerAdapter;
        Log.Logger2.d("VZBSDK_VideoStatusMonitorExtension", "Start monitoring video status - timer = " + this.timer + " task = " + this.monitorTask);
        // Any earlier monitor is stopped and its Timer cancelled first, so calling this twice
        // never leaves two timers reporting.
        if (this.monitorTask != null) {
            Log.Logger2.d("VZBSDK_VideoStatusMonitorTask", this.monitorTask + ": clear task - isTaskStopped = true");
            this.monitorTask.stopped = true;
        }
        this.monitorTask = null;
        final Timer timer = this.timer;
        if (timer != null) {
            timer.cancel();
            this.timer = null;
        }

        final SessionConfig delegate = super.delegate;
        // StatusMonitorTask needs a VideoInfo, so without one the adapter is stored but neither
        // monitored nor given a listener.
        if (delegate.getVideoInfo() == null) {
            Log.Logger2.w("VZBSDK_VideoStatusMonitorExtension", "Skip status monitoring as video info is null");
            return;
        }

        final Timer timer2 = new Timer();
        final StatusMonitorTask monitorTask = new StatusMonitorTask(this.playerAdapter, delegate.getVideoInfo(), this);
        this.monitorTask = monitorTask;
        // The first run is immediate, then one every 750 ms at a fixed rate on the Timer's own
        // thread.
        timer2.scheduleAtFixedRate(monitorTask, 0L, 750L);
        this.timer = timer2;

        Log.Logger2.i("VZBSDK_VideoStatusMonitorExtension", "Starting monitoring video status - timer = " + this.timer + " task = " + this.monitorTask);
        final PlayerAdapter player = this.playerAdapter;
        if (player != null) {
            Log.Logger2.d("VZBSDK_VideoStatusMonitorExtension", "Remove listeners");
            // Clearing and then setting the listener leaves exactly this object registered.
            this.playerAdapter.listener = null;
            Log.Logger2.d("VZBSDK_VideoStatusMonitorExtension", "Add listeners");
            this.playerAdapter.listener = this;
        }
    }

    /**
     * Builds the upd/status event: video metadata only when the delegate has a VideoInfo, the
     * video status always, ad fields only with an AdState, and the track list only when a
     * TrackStatus is passed, though nothing inside the TrackStatus is read.
     */
    public final void sendVideoStatus(final VideoState sanitizedVideoStatus, final AdState adStatus, final TrackStatus trackStatus) {
        final AdEvent2 adEvent2 = new AdEvent2();
        adEvent2.type = "upd";
        adEvent2.name = "status";
        final SessionConfig delegate = super.delegate;
        if (delegate.getVideoInfo() != null) {
            adEvent2.name2 = delegate.getVideoInfo().guid;
            adEvent2.destination = delegate.getVideoInfo().videoUrl;
            adEvent2.closed = delegate.getVideoInfo().isLive;
            adEvent2.title = delegate.getVideoInfo().title;
            adEvent2.subtitle = delegate.getVideoInfo().subtitle;
            adEvent2.source = delegate.getVideoInfo().source;
            adEvent2.iconUri = delegate.getVideoInfo().imageUrl;
            adEvent2.paused = delegate.getVideoInfo().paused;
        }
        adEvent2.details = TextFormat.format(sanitizedVideoStatus.state);
        adEvent2.duration = sanitizedVideoStatus.duration;
        adEvent2.position = sanitizedVideoStatus.position;
        if (adStatus != null) {
            adEvent2.adId = TextFormat.format(adStatus.state);
            adEvent2.adDuration = adStatus.duration;
            adEvent2.adPosition = adStatus.position;
            // An ad status always reports index -1.
            adEvent2.index = -1;
        }

        if (trackStatus != null) {
            final TrackBuffer buffer = new TrackBuffer();
            final ArrayList<TrackInfo> items = new ArrayList<>();
            if (delegate.getVideoInfo() != null && delegate.getVideoInfo().tracks != null) {
                for (final app.video.TrackInfo info : (ArrayList<app.video.TrackInfo>) delegate.getVideoInfo().tracks) {
                    items.add(new TrackInfo(info.id, info.language));
                }
            }
            buffer.items = items;
            adEvent2.buffer = buffer;
        }
        // The kind 0 callback discards the send result, so a failed send is neither retried nor
        // reported.
        this.sendMessage2(adEvent2, new Ipv6AddressCallback(0));
        // The delegate is told the new status whatever the outcome of the send.
        delegate.setStatus(sanitizedVideoStatus, adStatus, trackStatus);
    }
}
