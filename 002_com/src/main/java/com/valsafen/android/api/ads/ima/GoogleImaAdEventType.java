/*
 * Mirrors IMA's AdEventType constant by constant, adds AD_ERROR, and names each type in lower
 * case.
 */
package com.valsafen.android.api.ads.ima;

import com.google.ads.interactivemedia.v3.api.AdEvent;
import com.valsafen.android.api.event.EventType;

import java.util.Locale;

/**
 * The types of the Google IMA ad events the player's ads dispatch: one for each IMA ad event type,
 * and {@link #AD_ERROR} for ad errors.
 */
public enum GoogleImaAdEventType implements EventType<GoogleImaAdEvent> {
    ALL_ADS_COMPLETED,
    AD_BREAK_FETCH_ERROR,
    CLICKED,
    COMPLETED,
    CUEPOINTS_CHANGED,
    CONTENT_PAUSE_REQUESTED,
    CONTENT_RESUME_REQUESTED,
    FIRST_QUARTILE,
    LOG,
    AD_BREAK_READY,
    MIDPOINT,
    PAUSE_AD_READY,
    PAUSED,
    RESUMED,
    SKIPPABLE_STATE_CHANGED,
    SKIPPED,
    STARTED,
    TAPPED,
    ICON_TAPPED,
    ICON_FALLBACK_IMAGE_CLOSED,
    THIRD_QUARTILE,
    LOADED,
    AD_PROGRESS,
    AD_BUFFERING,
    AD_BREAK_STARTED,
    AD_BREAK_ENDED,
    AD_PERIOD_STARTED,
    AD_PERIOD_ENDED,
    AD_ERROR;

    @Override
    public String getName() {
        // Locale.ROOT keeps the result the same on every device; under a Turkish locale, CLICKED
        // would otherwise lower to a dotless ı. For example, CONTENT_PAUSE_REQUESTED becomes
        // content_pause_requested.
        return name().toLowerCase(Locale.ROOT);
    }

    /**
     * The type of the IMA ad event type {@code type}.
     */
    public static GoogleImaAdEventType from(AdEvent.AdEventType type) {
        // Matches by constant name, so valueOf throws IllegalArgumentException for an IMA type
        // with no constant of that name, and NullPointerException for a null type.
        return valueOf(type.name());
    }
}
