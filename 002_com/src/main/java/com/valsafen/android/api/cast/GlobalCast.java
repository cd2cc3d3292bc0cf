/*
 * Gives the application-wide Chromecast, which starts and stops the shared session.
 */
package com.valsafen.android.api.cast;

import com.valsafen.android.api.cast.chromecast.GlobalChromecast;

/**
 * Casting shared by all players of the application.
 */
public interface GlobalCast {
    GlobalChromecast getChromeCast();
}
