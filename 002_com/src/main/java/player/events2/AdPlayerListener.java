/*
 * Routes events to four a_2.a overloads by kind. Kind 0 takes LoadedDataEvent, 1 takes
 * TimeUpdateEvent, 2 takes EndedEvent and any other value takes ErrorEvent, each passed together
 * with the stored target.
 */
package player.events2;

import com.valsafen.android.api.event.Event;
import com.valsafen.android.api.event.EventListener;
import com.valsafen.android.api.event.player.EndedEvent;
import com.valsafen.android.api.event.player.ErrorEvent;
import com.valsafen.android.api.event.player.LoadedDataEvent;
import com.valsafen.android.api.event.player.TimeUpdateEvent;
import com.valsafen.android.internal.ads.ima.a_2;

public final class AdPlayerListener implements EventListener {

    public final int kind;

    public final a_2 target;

    public AdPlayerListener(a_2 loader, int i) {
        this.kind = i;
        this.target = loader;
    }

    @Override
    public final void handleEvent(Event event) {
        // The cast picks the overload when the code is compiled. At run time, an event of another
        // type for that kind throws ClassCastException.
        switch (this.kind) {
            case 0:
                a_2.a(this.target, (LoadedDataEvent) event);
                return;
            case 1:
                a_2.a(this.target, (TimeUpdateEvent) event);
                return;
            case 2:
                a_2.a(this.target, (EndedEvent) event);
                return;
            default:
                a_2.a(this.target, (ErrorEvent) event);
        }
    }
}
