/*
 * Per-player casting: the Chromecast controls, and whether the player is casting now.
 */
package com.valsafen.android.api.cast;

import com.valsafen.android.api.cast.chromecast.Chromecast;

/**
 * Casting of the player.
 */
public interface Cast {
    Chromecast getChromecast();

    boolean isCasting();
}
