/*
 * Runs on a Timer, every 500 ms when scheduled by ReceiverExtension, and turns polled video states
 * into viewing metrics. While the state code is 2 it adds wall-clock time to watchedMs. The first
 * such tick logs a view-start event, and each time watched time reaches a new whole minute it logs
 * a view-duration event. Its counters are changed only by run, but ReceiverExtension reads them
 * from another thread when it reports an ad view.
 */
package app.screen.sync;

import java.util.Calendar;
import java.util.TimerTask;

import org.json.JSONObject;

import app.video.VideoInfo;

import app.video.VideoState;

import controller.FeedRepository;

import analytics.AnalyticsEvent;

import analytics.AnalyticsParam;

import controller.AppController;

public final class VideoMetricsTask extends TimerTask {

    public final VideoInfo videoInfo;
    public final ReceiverExtension owner;

    /**
     * Set from ReceiverExtension.setStatus, and run does nothing while it is null.
     */
    public volatile VideoState videoState;

    public long startTimeMs;
    public boolean launchReported;
    public long lastRunTime;
    public long playheadMs;
    public long elapsedMinutes;
    public long watchedMs;
    public long lastReportedMinute;

    public VideoMetricsTask(VideoInfo videoInfo, ReceiverExtension owner) {
        this.videoInfo = videoInfo;
        this.owner = owner;
    }

    @Override
    public final void run() {
        if (videoInfo != null && videoState != null) {
            if (startTimeMs == 0) {
                startTimeMs = Calendar.getInstance().getTimeInMillis();
            }

            // State code 2 counts as watching
            if (2 == videoState.state) {
                // The view-start event is sent at most once per task, on the first tick in state
                // 2.
                if (!launchReported) {
                    launchReported = true;
                    if (owner != null) {
                        // Report view start event
                        MetricsAdapter metrics = MetricsAdapter.getInstance();
                        String sessionId = owner.sessionId;
                        String videoId = owner.getVideoId();
                        String videoTitle = owner.getVideoTitle();
                        long duration = owner.videoState != null ? owner.videoState.duration : 0L;
                        SessionConfig delegate = owner.delegate;
                        boolean isLive = delegate.getVideoInfo() != null ? delegate.getVideoInfo().isLive : false;
                        String launchedVideoId = AuthClient.getInstance().currentGuid;
                        boolean launchedFromPhone = launchedVideoId != null ? launchedVideoId.equalsIgnoreCase(videoId) : false;
                        FeedRepository properties = new FeedRepository(29);
                        // The session id is sent as the distinct_id, so events from one
                        // player-adapter session are grouped together.
                        properties.append(AnalyticsParam.distinct_id, sessionId);
                        properties.append(AnalyticsParam.VIDEO_ID, videoId);
                        properties.append(AnalyticsParam.VIDEO_TITLE, videoTitle);
                        properties.append(AnalyticsParam.VIDEO_DURATION_MS, duration);
                        properties.append(AnalyticsParam.IS_VIDEO_LAUNCHED_FROM_PHONE, launchedFromPhone);
                        properties.append(AnalyticsParam.IS_LIVE, isLive);
                        metrics.logEvent(AnalyticsEvent.SCREEN_TV_VIEW_START, (JSONObject) properties.json);
                    }
                }

                // Adds the gap since the previous tick, and adds nothing on the very first tick.
                // lastRunTime is updated on every tick, including paused ones, so a pause is not
                // counted. For example, a paused tick at 1000 ms followed by a watching tick at
                // 1500 ms adds 500.
                watchedMs += (lastRunTime > 0 ? (Calendar.getInstance().getTimeInMillis() - lastRunTime) : 0);
            }
            lastRunTime = Calendar.getInstance().getTimeInMillis();

            // Live video uses watched time as the playhead, and other video uses the reported
            // position. Integer division already floors, so 125000 ms gives elapsedMinutes 2.
            playheadMs = videoInfo.isLive ? watchedMs : videoState.position;
            elapsedMinutes = (long) Math.floor(playheadMs / 60000L);

            // Check if a minute has elapsed
            if ((long) Math.floor(watchedMs / 60000L) > lastReportedMinute) {
                long reportedMinute = lastReportedMinute = (long) Math.floor(watchedMs / 60000L);
                if (owner != null) {
                    long playhead = playheadMs;
                    long elapsed = elapsedMinutes;
                    long watched = watchedMs;
                    MetricsAdapter metrics = MetricsAdapter.getInstance();
                    String sessionId = owner.sessionId;
                    String videoId = owner.getVideoId();
                    String videoTitle = owner.getVideoTitle();
                    SessionConfig delegate = owner.delegate;
                    boolean isLive = delegate.getVideoInfo() != null ? delegate.getVideoInfo().isLive : false;
                    long duration = owner.videoState.duration;
                    String launchedVideoId = AuthClient.getInstance().currentGuid;
                    boolean launchedFromPhone = launchedVideoId != null ? launchedVideoId.equalsIgnoreCase(videoId) : false;
                    AppController builder = new AppController(26);
                    builder.appendVideoProperties(sessionId, videoId, videoTitle, duration, launchedFromPhone, isLive);
                    builder.appendProgressProperties(playhead, elapsed, watched, reportedMinute);
                    metrics.logEvent(AnalyticsEvent.SCREEN_TV_VIEW_DURATION, (JSONObject) ((FeedRepository) builder.target).json);
                }
            }
        }
    }
}
