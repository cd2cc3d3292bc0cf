/*
 * A mutable flag, read through allowBackgroundPlayback and changeable at any time through its
 * setter.
 */
package com.valsafen.android.api;

/**
 * Settings of a player view that can change while it exists.
 */
public interface ValsaFenSettings {
    /**
     * Whether playback goes on while the activity of the player view is paused.
     */
    boolean allowBackgroundPlayback();

    void setAllowBackgroundPlayback(boolean allowBackgroundPlayback);
}
