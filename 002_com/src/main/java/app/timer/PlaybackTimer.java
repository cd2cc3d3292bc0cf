/*
 * Ticks every 250 ms for practically unlimited time and advances the plugin's timecode by the
 * elapsed wall-clock time scaled by its speed, reporting each new value through sendTime. If more
 * than 10 seconds pass between ticks, a playing plugin is paused instead of being advanced.
 */
package app.timer;

import android.os.CountDownTimer;

import app.ixlelor.PlayerPlugin;
import app.player2.PlaybackState2;

import java.util.Date;

public final class PlaybackTimer extends CountDownTimer {

    public final PlayerPlugin listener;

    public PlaybackTimer(final PlayerPlugin listener) {
        super(Long.MAX_VALUE, 250L);
        this.listener = listener;
    }

    @Override
    public final void onFinish() {
    }

    @Override
    public final void onTick(final long millisUntilFinished) {
        PlayerPlugin plugin = this.listener;
        long now = new Date().getTime();
        // The first tick only records lastTick, because there is no earlier time to measure from.
        if (plugin.lastTick > 0L) {
            long diff = now - plugin.lastTick;
            if (diff > 10000L) {
                if (plugin.playerState == PlaybackState2.PLAYING) {
                    plugin.updateState(PlaybackState2.PAUSED);
                }
                // After a long gap the last tick time is left unchanged.
                return;
            } else {
                // Example: 250 ms elapsed at speed 2.0 advances the timecode by 500. A timecode of
                // 0 or less is not advanced or sent.
                long timeAdvance = (long) (diff * plugin.speed);

                if (plugin.timecode > 0L) {
                    plugin.timecode = plugin.timecode + timeAdvance;
                    plugin.sendTime(plugin.timecode);
                }
            }
        }

        plugin.lastTick = now;
    }

}
