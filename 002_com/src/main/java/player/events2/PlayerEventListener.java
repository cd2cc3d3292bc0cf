/*
 * One EventListener class forwards events to one of nine handlers in ad, cast and track-list code,
 * picked by kind. For each kind it casts both the stored target and the event to the types that
 * handler needs.
 */
package player.events2;

import com.valsafen.android.api.event.Event;
import com.valsafen.android.api.event.EventListener;
import com.valsafen.android.api.event.player.EndedEvent;
import com.valsafen.android.api.event.track.mediatrack.audio.ChangeEvent;
import com.valsafen.android.api.event.track.tracklist.TrackListEvent;
import com.valsafen.android.internal.player.o;

public final class PlayerEventListener implements EventListener {
    public final int kind;

    /**
     * target is typed Object because each kind needs a different receiver type. The caller must
     * pass the one that matches kind, or the cast throws ClassCastException when the first event
     * arrives.
     */
    public final Object target;

    public PlayerEventListener(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void handleEvent(Event event) {
        // For example, kind 3 needs a mediatrack.list.b_2 target and a TrackListEvent. Kinds 3, 5
        // and 7 all take TrackListEvent but pass it to different targets.
        switch (this.kind) {
            case 0:
                com.valsafen.android.internal.ads.ima.c.a((com.valsafen.android.internal.ads.ima.c) this.target, (EndedEvent) event);
                return;
            case 1:
                com.valsafen.android.internal.cast.chromecast.a_2.a((com.valsafen.android.internal.cast.chromecast.a_2) this.target, (za.a_2) event);
                return;
            // Kinds 2, 4 and 6 call the instance method a on the target itself. The other kinds
            // use a static a(target, event).
            case 2:
                ((com.valsafen.android.internal.player.track.mediatrack.list.a_2) this.target).a((ChangeEvent) event);
                return;
            case 3:
                com.valsafen.android.internal.player.track.mediatrack.list.b_2.a((com.valsafen.android.internal.player.track.mediatrack.list.b_2) this.target, (TrackListEvent) event);
                return;
            case 4:
                ((com.valsafen.android.internal.player.track.mediatrack.list.c) this.target).a((com.valsafen.android.api.event.track.mediatrack.video.ChangeEvent) event);
                return;
            case 5:
                com.valsafen.android.internal.player.track.mediatrack.list.d_2.a((com.valsafen.android.internal.player.track.mediatrack.list.d_2) this.target, (TrackListEvent) event);
                return;
            case 6:
                ((com.valsafen.android.internal.player.track.texttrack.list.a_2) this.target).a((com.valsafen.android.api.event.track.texttrack.ChangeEvent) event);
                return;
            case 7:
                com.valsafen.android.internal.player.track.texttrack.list.b_2.a((com.valsafen.android.internal.player.track.texttrack.list.b_2) this.target, (TrackListEvent) event);
                return;
            // Any kind outside 0 to 7 ends here and casts target to o and the event to Aa.b_2.
            default:
                o.a((o) this.target, (Aa.b_2) event);
        }
    }
}
