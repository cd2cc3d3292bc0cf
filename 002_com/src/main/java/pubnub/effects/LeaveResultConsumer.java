/*
 * Consumer that hands each result to LeaveEffect's static handler; it keeps no state of its own.
 */
package pubnub.effects;

import com.pubnub.api.v2.callbacks.Result;
import com.pubnub.internal.presence.eventengine.effect.LeaveEffect;

import java.util.function.Consumer;

public final class LeaveResultConsumer implements Consumer {
    @Override
    public final void accept(Object obj) {
        LeaveEffect.a((Result) obj);
    }
}
