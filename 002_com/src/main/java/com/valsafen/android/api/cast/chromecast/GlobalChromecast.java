/*
 * Controls the session itself, which each player's Chromecast can then join or leave.
 */
package com.valsafen.android.api.cast.chromecast;

/**
 * The Chromecast session shared by all players of the application.
 */
public interface GlobalChromecast {
    void startSession();

    void stopSession();
}
