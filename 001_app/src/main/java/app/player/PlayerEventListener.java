/*
 * Receives player events and updates the shared PlaybackController; kind decides which event is
 * handled. Kind 0 logs an ad error and sends an "Ad Error" event through the tracker with
 * component, description and player context. Kind 1 refreshes playback state. Kinds 2 and 3 and
 * the default set isPaused, isSuppressed and sourceLoaded, then call publishFlags after those
 * writes.
 */
package app.player;

import android.util.Log;
import app.analytics.DiagnosticLogger;
import app.tracking.Tracker;
import com.valsafen.android.api.event.Event;
import com.valsafen.android.api.event.EventListener;
import com.valsafen.android.api.event.ads.AdErrorEvent;
import kotlin.Result;
import kotlin.collections.builders.MapBuilder;

// Player event handler; kind selects ad error, time update, pause, waiting or ended.
public final class PlayerEventListener implements EventListener {
    public final int kind;
    public final PlaybackController player;

    public PlayerEventListener(PlaybackController player, int kind) {
        this.kind = kind;
        this.player = player;
    }

    public void handleEvent(Event event) {
        switch (this.kind) {
            case 0: {
                AdErrorEvent adErrorEvent = (AdErrorEvent) event;
                Object obj;
                // Reading the error is wrapped in try/catch so a throw does not escape the
                // callback. The throwable goes to m0.m_2.g, and a Result.Failure outcome is
                // treated as a missing message.
                try {
                    obj = adErrorEvent.getError();
                }
                catch (Throwable e) {
                    obj = m0.m_2.g(e);
                }
                String errorMsg = (String) (obj instanceof Result.Failure ? null : obj);
                Log.w("BgValsaFen", "event: AD_ERROR -> " + errorMsg);
                DiagnosticLogger diagnosticLogger = this.player.diagnosticLogger;
                String playerContext = PlaybackController.classifyContent(this.player);
                Tracker tracker = diagnosticLogger.getTracker();
                MapBuilder params = new MapBuilder();
                params.put("component", "ad");
                // A null message is sent as "unknown", so the parameter is never null.
                params.put("error_description", errorMsg == null ? "unknown" : errorMsg);
                params.put("player_context", playerContext);
                tracker.track("Ad Error", null, params.build());
                break;
            }
            case 1: {
                PlaybackController.updatePlaybackState(this.player);
                break;
            }
            case 2: {
                // Kind 2 clears both pause and suppression.
                this.player.isPaused = false;
                this.player.isSuppressed = false;
                // publishFlags runs after both writes, so it sees the updated pair.
                this.player.publishFlags();
                break;
            }
            case 3: {
                // Kind 3 sets only suppression and leaves isPaused as it was.
                this.player.isSuppressed = true;
                this.player.publishFlags();
                break;
            }
            default: {
                // The default differs from kind 2 only in also marking sourceLoaded true.
                this.player.isPaused = false;
                this.player.isSuppressed = false;
                this.player.sourceLoaded = true;
                this.player.publishFlags();
            }
        }
    }
}
