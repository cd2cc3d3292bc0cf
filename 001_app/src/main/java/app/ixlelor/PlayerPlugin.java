/*
 * Links a player to other components through app broadcasts. start2 registers a receiver for the
 * ixlelor bridge and view actions and then announces ixlelor.player.ready. sendTime and
 * updateState broadcast the time and the state, and each of these outgoing intents goes through
 * sendBroadcast, which adds instanceId when it is positive. A PlaybackTimer runs only while the
 * last state given to updateState is PLAYING. destroy unregisters the receiver that start2 stored
 * and stops the timer, so it belongs after start2.
 */
package app.ixlelor;

import app.receivers.IxleLorReceiver;

import app.sydato.BroadcastHelper;

import app.player2.PlaybackState2;
import app.model3.AuthClient;

import app.timer.PlaybackTimer;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.CountDownTimer;

public final class PlayerPlugin
{
    public final IxleLorController host;
    public final String tag = AuthClient.tag("PlayerPluginBase");
    public final Context context;

    /**
     * Last value passed to sendTime.
     */
    public long timecode;
    public float speed = 1.0f;
    public PlaybackState2 playerState = PlaybackState2.IDLE;
    /**
     * Set true by start2 and false by destroy, and read by getActive.
     */
    public boolean registered;
    public PlaybackTimer timer;
    /**
     * Reset to 0 whenever updateState receives a state other than PLAYING.
     */
    public long lastTick = 0;
    public IxleLorReceiver receiver;
    /**
     * Stays 0 by default, and then outgoing broadcasts carry no instance extra.
     */
    public int instanceId;

    public PlayerPlugin(IxleLorController ixleLorController, Context context)
    {
        this.host = ixleLorController;
        this.context = context;
        this.playerState = PlaybackState2.IDLE;
        this.timer = null;
        this.lastTick = 0;
    }

    /**
     * The plugin is active between start2 and destroy.
     */
    public final boolean getActive()
    {
        return this.registered;
    }

    public final void start2()
    {
        this.registered = true;
        // The receiver keeps a reference to this plugin.
        IxleLorReceiver receiver = new IxleLorReceiver(this, 13);
        this.receiver = receiver;

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("ixlelor.bridge.ready");
        intentFilter.addAction("ixlelor.view.ready");
        intentFilter.addAction("ixlelor.bridge.time");
        intentFilter.addAction("ixlelor.bridge.speed");
        intentFilter.addAction("ixlelor.bridge.stage");
        intentFilter.addAction("ixlelor.bridge.state");
        intentFilter.addAction("ixlelor.bridge.tracks");
        intentFilter.addAction("ixlelor.bridge.volume");
        intentFilter.addAction("ixlelor.bridge.mute");
        intentFilter.addAction("ixlelor.bridge.videoscale");
        intentFilter.addAction("ixlelor.bridge.stage.swipe");

        BroadcastHelper.registerReceiver(this.context, receiver, intentFilter);

        // Sent only after registration, so a reply to it reaches a receiver that is already
        // registered.
        this.sendBroadcast(new Intent("ixlelor.player.ready"));
    }

    public final void sendTime(long timecode)
    {
        this.timecode = timecode;

        Intent timeIntent = new Intent("ixlelor.player.time");
        timeIntent.putExtra("timecode", timecode);
        // All three extras carry the same value; sendTime(5000) sends timecode, initialTimecode
        // and maxTimecode all as 5000.
        timeIntent.putExtra("initialTimecode", timecode);
        timeIntent.putExtra("maxTimecode", timecode);

        this.sendBroadcast(timeIntent);
    }

    public final void sendBroadcast(Intent intent)
    {
        int i = this.instanceId;

        // Only positive ids are attached; with zero or a negative id the intent goes out
        // unchanged.
        if (i > 0)
        {
            intent.putExtra("ixlelor.instanceId", i);
        }

        BroadcastHelper.sendBroadcast(this.context, intent);
    }

    public final void updateState(PlaybackState2 state)
    {
        this.playerState = state;

        if (state == PlaybackState2.PLAYING)
        {
            // Any running timer is cancelled before a new one starts, so repeated PLAYING updates
            // leave a single timer ticking.
            CountDownTimer countDownTimer = this.timer;
            if (countDownTimer != null)
            {
                countDownTimer.cancel();
                this.timer = null;
            }
            PlaybackTimer tickTimer = new PlaybackTimer(this);
            this.timer = tickTimer;
            tickTimer.start();
        }
        else
        {
            CountDownTimer countDownTimer = this.timer;
            if (countDownTimer != null)
            {
                countDownTimer.cancel();
                this.timer = null;
            }
            this.lastTick = 0;
        }

        Intent stateIntent = new Intent("ixlelor.player.state");
        // The broadcast carries the state's value field, not the enum constant.
        stateIntent.putExtra("state", state.value);
        this.sendBroadcast(stateIntent);
    }

    public final void destroy()
    {
        IxleLorReceiver ixleLorReceiver = this.receiver;
        BroadcastHelper.unregisterReceiver(this.context, ixleLorReceiver);
        this.registered = false;

        // Stops tick updates after teardown, as a non-PLAYING state does.
        CountDownTimer countDownTimer = this.timer;
        if (countDownTimer != null)
        {
            countDownTimer.cancel();
            this.timer = null;
        }
    }
}
