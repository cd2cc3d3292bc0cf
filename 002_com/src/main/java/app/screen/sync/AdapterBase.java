/*
 * Wraps another SessionConfig and forwards every session operation to it, so subclasses can
 * override chosen calls and add work before or after the forwarded call. The constructor adds this
 * object to the delegate's listener set, so the delegate can call back into this wrapper. Three of
 * the forwarding methods log their argument first. getConnectionState and getVideoInfo are final,
 * so every subclass reports the delegate's connection state and video info unchanged.
 */
package app.screen.sync;

import android.content.Context;

import java.util.concurrent.CopyOnWriteArraySet;

import castchannel.SessionBase;

import logging.Logger;

import app.belsario.AppAdapter;

import app.video.AdState;

import app.video.TrackStatus;

import app.video.VideoInfo;

import app.video.VideoState;


import events2.AdEvent2;

import app.commands.CommandCallback;

import cast.ListenerHost;

public abstract class AdapterBase extends SessionConfig {

    /**
     * The wrapped session that receives every forwarded call; subclasses also read it directly.
     */
    public final SessionConfig delegate;

    /**
     * Precondition: delegate must be a SessionBase whose value field holds a CopyOnWriteArraySet,
     * or the casts below throw ClassCastException. The set is added to while subclass constructors
     * have not yet run, so subclass fields still hold their defaults at that moment.
     */
    public AdapterBase(Context context, SessionConfig delegate) {
        super(context);
        this.delegate = delegate;

        // Register in the delegate's listener set
        ((CopyOnWriteArraySet) ((SessionBase) delegate).value).add(this);
    }

    @Override
    public void setAppAdapter(AppAdapter appAdapter) {
        Logger.info("VZBSDK_BaseSyncReceiverClient", "SET_APP_ADAPTER called " + appAdapter);
        delegate.setAppAdapter(appAdapter);
    }

    @Override
    public void setPlayerAdapter(VideoInfo videoInfo, PlayerAdapter playerAdapter) {
        Logger.info("VZBSDK_BaseSyncReceiverClient", "SET_PLAYER_ADAPTER called " + playerAdapter);
        delegate.setPlayerAdapter(videoInfo, playerAdapter);
    }

    @Override
    public void sendMessage2(AdEvent2 message, CommandCallback callback) {
        delegate.sendMessage2(message, callback);
    }

    @Override
    public void onConnect(ListenerHost client, ExtensionCallback callback) {
        delegate.onConnect(client, callback);
    }

    @Override
    public void resetPlayerAdapter(boolean refreshAppAdapter) {
        Logger.info("VZBSDK_BaseSyncReceiverClient", "RESET_PLAYER_ADAPTER called " + refreshAppAdapter);
        delegate.resetPlayerAdapter(refreshAppAdapter);
    }

    @Override
    public void setStatus(VideoState videoState, AdState adInfo, TrackStatus status) {
        delegate.setStatus(videoState, adInfo, status);
    }

    @Override
    public void disconnect() {
        delegate.disconnect();
    }

    @Override
    public final int getConnectionState() {
        return delegate.getConnectionState();
    }

    @Override
    public boolean isVideoPlaying() {
        return delegate.isVideoPlaying();
    }

    @Override
    public final VideoInfo getVideoInfo() {
        return delegate.getVideoInfo();
    }
}
