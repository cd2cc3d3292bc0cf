/*
 * One EventListener class serves three i_2.a overloads, chosen by the kind fixed at construction.
 * Kind 0 treats the event as PlayEvent, kind 1 as SeekedEvent, and any other value as EndedEvent.
 */
package player.events2;

import com.valsafen.android.api.event.Event;
import com.valsafen.android.api.event.EventListener;
import com.valsafen.android.api.event.player.EndedEvent;
import com.valsafen.android.api.event.player.PlayEvent;
import com.valsafen.android.api.event.player.SeekedEvent;
import com.valsafen.android.internal.ads.ima.i_2;

public final class AdEventListener implements EventListener {
    public final int kind;

    public final i_2 target;

    public AdEventListener(i_2 integration, int i) {
        this.kind = i;
        this.target = integration;
    }

    @Override
    public final void handleEvent(Event event) {
        // The cast is not checked against the event's real type, so a listener registered with a
        // kind that does not match its event throws ClassCastException.
        switch (this.kind) {
            case 0:
                i_2.a(this.target, (PlayEvent) event);
                return;
            case 1:
                i_2.a(this.target, (SeekedEvent) event);
                return;
            default:
                i_2.a(this.target, (EndedEvent) event);
        }
    }
}
