/*
 * Serves two listener roles chosen by kind. Kind 0 casts target to ContentPlayer, extra to ima.c
 * and the event to TimeUpdateEvent, then calls c.a. Any other kind casts target to j, extra to
 * CachingTaskImpl and the event to CachingTaskProgressEvent, then calls j.a.
 */
package player.events2;

import com.valsafen.android.api.event.Event;
import com.valsafen.android.api.event.EventListener;
import com.valsafen.android.api.event.cache.task.CachingTaskProgressEvent;
import com.valsafen.android.api.event.player.TimeUpdateEvent;
import com.valsafen.android.internal.cache.CachingTaskImpl;
import com.valsafen.android.internal.cache.j;
import com.valsafen.android.internal.player.ContentPlayer;

public final class CachingListener implements EventListener {
    public final int kind;

    /**
     * target and extra are typed Object so one class can hold both pairs. A wrong pairing fails
     * only when the first event arrives.
     */
    public final Object target;

    public final Object extra;

    public CachingListener(int i, Object obj, Object obj2) {
        this.kind = i;
        this.target = obj;
        this.extra = obj2;
    }

    @Override
    public final void handleEvent(Event event) {
        switch (this.kind) {
            case 0:
                com.valsafen.android.internal.ads.ima.c.a((ContentPlayer) this.target, (com.valsafen.android.internal.ads.ima.c) this.extra, (TimeUpdateEvent) event);
                return;
            default:
                j.a((j) this.target, (CachingTaskImpl) this.extra, (CachingTaskProgressEvent) event);
        }
    }
}
