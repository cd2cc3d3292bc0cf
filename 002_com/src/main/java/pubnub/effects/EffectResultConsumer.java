/*
 * Consumer that passes an async result to one of three event-engine effects, chosen by kind: 0 for
 * heartbeat, 1 for handshake and any other value for receiving messages. The effect given at
 * construction must be of the type that kind selects.
 */
package pubnub.effects;

import com.pubnub.api.v2.callbacks.Result;
import com.pubnub.internal.eventengine.Effect;
import com.pubnub.internal.presence.eventengine.effect.HeartbeatEffect;
import com.pubnub.internal.subscribe.eventengine.effect.HandshakeEffect;
import com.pubnub.internal.subscribe.eventengine.effect.ReceiveMessagesEffect;

import java.util.function.Consumer;

public final class EffectResultConsumer implements Consumer {
    public final int kind;
    public final Effect effect;

    public EffectResultConsumer(Effect effect, int i) {
        this.kind = i;
        this.effect = effect;
    }

    // Hands the result to the effect type selected by kind
    @Override
    public final void accept(Object obj) {
        // A kind that does not match the effect's type fails with ClassCastException at the cast.
        switch (this.kind) {
            case 0:
                HeartbeatEffect.b((HeartbeatEffect) this.effect, (Result) obj);
                return;
            case 1:
                HandshakeEffect.a((HandshakeEffect) this.effect, (Result) obj);
                return;
            default:
                ReceiveMessagesEffect.a((ReceiveMessagesEffect) this.effect, (Result) obj);
                return;
        }
    }
}
