/*
 * One player's link to a Chromecast receiver. getState tracks availability and connection, and
 * start, stop, join and leave move the player into or out of a session. A connection callback and
 * ChromecastEvent listeners hear about these changes.
 */
package com.valsafen.android.api.cast.chromecast;

import com.valsafen.android.api.event.EventDispatcher;
import com.valsafen.android.api.event.chromecast.ChromecastEvent;

/**
 * Casting of one player to a Chromecast receiver.
 */
public interface Chromecast extends EventDispatcher<ChromecastEvent> {
    PlayerCastState getState();

    boolean isCasting();

    /**
     * The name of the receiver cast to, or null when not casting.
     */
    String getReceiverName();

    /**
     * The last casting error, or null.
     */
    CastError getError();

    /**
     * Each of start, stop, join and leave has a like-named method in ChromecastConnectionCallback.
     */
    void start();

    void stop();

    void join();

    void leave();

    void setConnectionCallback(ChromecastConnectionCallback chromecastConnectionCallback);
}
