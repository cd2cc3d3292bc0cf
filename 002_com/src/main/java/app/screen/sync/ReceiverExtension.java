/*
 * Adds analytics to the forwarding session. Incoming data events are converted, and a sign-in
 * event triggers a metrics log of the user fields. setPlayerAdapter builds a session id and starts
 * a Timer that runs a VideoMetricsTask every 500 ms, and resetPlayerAdapter stops it. setStatus
 * passes each video state to that task and logs an ad-view event for the first ad seen after each
 * setPlayerAdapter. sessionId, videoState and the task are shared with the timer thread. setStatus
 * only forwards until setPlayerAdapter has created a task.
 */
package app.screen.sync;

import android.content.Context;
import android.text.TextUtils;

import java.util.Calendar;
import java.util.Timer;

import org.json.JSONException;
import org.json.JSONObject;

import logging.Logger;

import app.video.AdState;

import app.video.TrackStatus;

import app.video.VideoInfo;

import app.video.VideoState;

import events2.BaseMessage;

import events2.DataEvent;


import events2.CustomEvent;

import controller.AppController;

import controller.FeedRepository;

import analytics.AnalyticsEvent;

import analytics.AnalyticsParam;

import app.config2.ConfigManager2;

import app.config3.DeviceId;

public final class ReceiverExtension extends AdapterBase {

    /**
     * Has the form "<millis>:<device id>:<video id>", where the video id part is "UNKNOWN" when no
     * video info or id is available.
     */
    public String sessionId;

    @Override
    public final void receive(final BaseMessage message) {
        // Uses an exact class match, so subclasses of DataEvent skip this handling.
        if (message.getClass().equals(DataEvent.class)) {
            Logger.debug(
                    "VZBSDK_BaseSyncReceiverClient",
                    String.format("Received EVENT message %s", message));
            DataEvent event = (DataEvent) message;

            CustomEvent customEvent;
            // A failed conversion is logged and turned into null, which skips only the sign-in
            // handling. The message still reaches super.receive at the end in every case.
            try {
                customEvent = new CustomEvent(8);
                customEvent.convert(event);
            } catch (Exception e) {
                Logger.log("VZBSDK_SyncMessageConverter", "Exception occurred while converting SyncMessageEvent to CustomEvent", 5, e);
                customEvent = null;
            }

            if (customEvent != null) {
                String eventName = (String) customEvent.primary;
                // The event name is matched ignoring case, so "TV.BELSARIO.HOMESIGN.SIGNIN" also
                // qualifies.
                if (eventName != null && eventName.equalsIgnoreCase("tv.belsario.homesign.signin")) {
                    // Fields start as null and are filled only for keys present in authInfo. Any
                    // missing key later becomes an empty string in the metrics properties.
                    CustomEvent signinEvent = new CustomEvent(9, false);
                    signinEvent.primary = null;
                    signinEvent.secondary = null;
                    signinEvent.tertiary = null;
                    JSONObject eventData = (JSONObject) customEvent.secondary;
                    if (eventData != null) {
                        JSONObject authInfo = eventData.optJSONObject("authInfo");
                        if (authInfo != null) {
                            try {
                                if (authInfo.has("userId")) {
                                    signinEvent.primary = authInfo.optString("userId");
                                }
                                if (authInfo.has("userLogin")) {
                                    signinEvent.secondary = authInfo.optString("userLogin");
                                }
                                if (authInfo.has("userFullName")) {
                                    signinEvent.tertiary = authInfo.optString("userFullName");
                                }
                                if (authInfo.has("accessToken")) {
                                    authInfo.optString("accessToken");
                                }
                                if (authInfo.has("refreshToken")) {
                                    authInfo.optString("refreshToken");
                                }
                                if (authInfo.has("customData")) {
                                    authInfo.optJSONObject("customData");
                                }
                            } catch (Exception e) {
                                Logger.log("VZBSDK_SigninEvent", "Failed to parse userAuthInfo json", 5, e);
                            }
                        }
                    }

                    Logger.debug("VZBSDK_BaseSyncReceiverClient", "onSigninEvent " + signinEvent);
                    // Each property is put separately, so a JSONException on one key is logged and
                    // the other keys are still added.
                    MetricsAdapter metrics = MetricsAdapter.getInstance();
                    JSONObject properties = new JSONObject();
                    String userId = (String) signinEvent.primary;
                    try {
                        properties.put("USER_ID", userId == null ? "" : userId);
                    } catch (JSONException e) {
                        Logger.log("MetricsProperties", "Error appending metrics property", 5, e);
                    }
                    String userLogin = (String) signinEvent.secondary;
                    try {
                        properties.put("USER_LOGIN", userLogin == null ? "" : userLogin);
                    } catch (JSONException e) {
                        Logger.log("MetricsProperties", "Error appending metrics property", 5, e);
                    }
                    String userFullName = (String) signinEvent.tertiary;
                    try {
                        properties.put("USER_FULLNAME", userFullName != null ? userFullName : "");
                    } catch (JSONException e) {
                        Logger.log("MetricsProperties", "Error appending metrics property", 5, e);
                    }
                    metrics.logEvent(AnalyticsEvent.SCREEN_TV_SIGNIN, properties);
                }
            }
        }
        // Runs for every message type, after any sign-in metrics have been logged.
        super.receive(message);
    }

    @Override
    public final void setPlayerAdapter(VideoInfo videoInfo, PlayerAdapter playerAdapter) {
        super.setPlayerAdapter(videoInfo, playerAdapter);

        // Built after the call is forwarded, so the video id reflects what the delegate reports
        // for the new adapter.
        sessionId = String.valueOf(Calendar.getInstance().getTimeInMillis()) + ":" + DeviceId.getDeviceId() + ":" + getVideoId();

        Logger.debug("VZBSDK_BaseSyncReceiverClient", "Start monitoring video status");
        // Clearing this allows one ad-view event for each new player adapter.
        adTracked = false;
        // Cancels any previous timer, so at most one timer from this object keeps polling.
        if (pollTimer != null) {
            pollTimer.cancel();
            pollTimer = null;
        }
        pollTimer = new Timer();
        VideoInfo videoInfo1 = super.getVideoInfo();
        if (videoInfo1 != null) {
            metricsTask = new VideoMetricsTask(videoInfo1, this);
            // The first run comes after 1 ms, then every 500 ms on the Timer's own thread.
            pollTimer.schedule(metricsTask, 1, 500);
        } else {
            Logger.warn("VZBSDK_BaseSyncReceiverClient", "Cannot start monitoring for metrics as video info is null");
        }
    }

    @Override
    public final void resetPlayerAdapter(boolean refreshAppAdapter) {
        super.resetPlayerAdapter(refreshAppAdapter);

        Logger.debug("VZBSDK_BaseSyncReceiverClient", "Stop monitoring video status");
        if (pollTimer != null) {
            pollTimer.cancel();
            pollTimer = null;
        }
    }

    @Override
    public final void setStatus(VideoState videoState, AdState adInfo, TrackStatus statusDetails) {
        super.setStatus(videoState, adInfo, statusDetails);
        // Until setPlayerAdapter has created a task, status updates are only forwarded.
        if (metricsTask != null) {
            // The owner's copy is read by the task and by the ad event below for position and
            // duration. The task's copy drives its watch-time counting.
            this.videoState = videoState;
            metricsTask.videoState = videoState;

            // Only the first non-null AdState since the last setPlayerAdapter is reported. Later
            // ads are ignored until adTracked is cleared again.
            if (adInfo != null && !this.adTracked) {
                this.adTracked = true;
                long adDuration = adInfo.duration;
                String adId = adInfo.adId;
                if (adId == null || TextUtils.isEmpty(adId)) {
                    adId = "UNKNOWN";
                }

                MetricsAdapter metrics = MetricsAdapter.getInstance();
                String session = sessionId;
                String videoId = getVideoId();
                String videoTitle = getVideoTitle();
                // Position and duration fall back to 0 when no video state has been received.
                long position = this.videoState != null ? this.videoState.position : 0L;
                VideoMetricsTask task = this.metricsTask;
                // Progress values are read from the task while the timer thread may be updating
                // them.
                long elapsedMinutes = task.elapsedMinutes;
                long watchedMs = task.watchedMs;
                long lastReportedMinute = task.lastReportedMinute;
                long duration = this.videoState != null ? this.videoState.duration : 0L;
                SessionConfig inner = delegate;
                boolean isLive = inner.getVideoInfo() != null ? inner.getVideoInfo().isLive : false;
                String launchedVideoId = AuthClient.getInstance().currentGuid;
                // True only when the current guid matches the video id ignoring case. For example,
                // "abc" against "ABC" gives true, and a null guid gives false.
                boolean launchedFromPhone = launchedVideoId != null ? launchedVideoId.equalsIgnoreCase(videoId) : false;
                AppController builder = new AppController(26);
                builder.appendVideoProperties(session, videoId, videoTitle, duration, launchedFromPhone, isLive);
                builder.appendProgressProperties(position, elapsedMinutes, watchedMs, lastReportedMinute);
                // The builder's target collects the appended properties, and its json object is
                // what gets logged.
                FeedRepository properties = (FeedRepository) builder.target;
                properties.append(AnalyticsParam.AD_ID, adId);
                properties.append(AnalyticsParam.AD_DURATION, adDuration);
                ConfigManager2.getInstance();
                properties.append(AnalyticsParam.SCREEN_DEVICE_TYPE, DeviceId.prefix);
                metrics.logEvent(AnalyticsEvent.SCREEN_AD_VIEW, (JSONObject) properties.json);
            }
        }
    }

    /**
     * Falls back to "UNKNOWN" when video info is null or its id is empty. Each getVideoInfo call
     * here forwards to the delegate.
     */
    public final String getVideoId() {
        return getVideoInfo() != null && !TextUtils.isEmpty(getVideoInfo().id) ? getVideoInfo().id : "UNKNOWN";
    }

    public final String getVideoTitle() {
        return getVideoInfo() != null && !TextUtils.isEmpty(getVideoInfo().title) ? getVideoInfo().title : "UNKNOWN";
    }

    /**
     * Set once an ad has been reported and cleared by setPlayerAdapter.
     */
    public boolean adTracked;
    public Timer pollTimer;

    public VideoMetricsTask metricsTask;

    /**
     * Volatile because setStatus writes it on the caller's thread while the timer thread reads it.
     */
    public volatile VideoState videoState;

    public ReceiverExtension(Context context, SessionConfig delegate) {
        super(context, delegate);
    }
}
