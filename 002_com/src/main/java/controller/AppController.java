/*
 * Wraps one target object chosen by an int kind. For kind 26 the one-argument constructor creates
 * a fresh FeedRepository, and the two append methods add analytics parameters to it. Both methods
 * cast target to FeedRepository, so they need an instance whose target is one.
 */
package controller;

import analytics.AnalyticsParam;

/**
 * Works on its target chosen by kind: 26 builds video metrics properties into a
 * {@link FeedRepository}; 25 holds the init delegate state that init writes its trigger and
 * execution fields to.
 */
public final class AppController {
    public final int kind;
    public final Object target;

    public AppController(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    public AppController(int kind) {
        // Only kind 26 gets a target here. Any other kind gets null, and an append method on that
        // instance throws NullPointerException.
        this(kind == 26 ? new FeedRepository(29) : null, kind);
    }

    public void appendVideoProperties(String sessionId, String videoId, String videoTitle, long durationMs, boolean launchedFromPhone, boolean isLive) {
        FeedRepository properties = (FeedRepository) target;
        // The session id is stored under distinct_id, and each value keeps its Java type (String,
        // long or boolean) inside the JSON object.
        properties.append(AnalyticsParam.distinct_id, sessionId);
        properties.append(AnalyticsParam.VIDEO_ID, videoId);
        properties.append(AnalyticsParam.VIDEO_TITLE, videoTitle);
        properties.append(AnalyticsParam.VIDEO_DURATION_MS, durationMs);
        properties.append(AnalyticsParam.IS_VIDEO_LAUNCHED_FROM_PHONE, launchedFromPhone);
        properties.append(AnalyticsParam.IS_LIVE, isLive);
    }

    public void appendProgressProperties(long positionMs, long positionMinutes, long elapsedMs, long elapsedMinutes) {
        FeedRepository properties = (FeedRepository) target;
        // Both millisecond and minute forms come from the caller; nothing here converts one into
        // the other.
        properties.append(AnalyticsParam.VIDEO_POSITION_MS, positionMs);
        properties.append(AnalyticsParam.VIDEO_POSITION_MIN, positionMinutes);
        properties.append(AnalyticsParam.VIDEO_ELAPSED_TIME_MS, elapsedMs);
        properties.append(AnalyticsParam.VIDEO_ELAPSED_TIME_MIN, elapsedMinutes);
    }
}
