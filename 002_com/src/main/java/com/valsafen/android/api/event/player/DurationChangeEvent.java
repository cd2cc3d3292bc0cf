/*
 * Player event for DURATIONCHANGE; the duration is a boxed Double, so callers must allow for null.
 */
package com.valsafen.android.api.event.player;

public interface DurationChangeEvent extends PlayerEvent {
    Double getDuration();
}
