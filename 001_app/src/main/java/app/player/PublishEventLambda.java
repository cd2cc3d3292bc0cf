/*
 * Coroutine body that sends an IxleLorIconViewed event through the owner's analytics tracker for
 * the ContentItem held in state, but only when enabled is true. state is read once per run, so the
 * event describes the item that is current when the coroutine runs. Nothing is sent when enabled
 * is false or the item is null.
 */
package app.player;

import androidx.compose.runtime.MutableState;

import analytics.events.IxleLorIconViewed;

import app.model.ContentItem;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class PublishEventLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    public final boolean enabled;
    public final PlayerViewModel owner;
    public final MutableState state;

    public PublishEventLambda(boolean enabled, PlayerViewModel owner, MutableState state, Continuation completion) {
        super(2, completion);
        this.enabled = enabled;
        this.owner = owner;
        this.state = state;
    }

    @Override
    public final Continuation create(Object instance, Continuation completion) {
        return new PublishEventLambda(enabled, owner, state, completion);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((PublishEventLambda) this.create((CoroutineScope) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        // enabled is fixed at construction, so a disabled instance never reports; changing it
        // takes a new instance.
        if (enabled) {
            ContentItem item = (ContentItem) state.getValue();
            if (item != null) {
                String empty = "";
                String uuid = item.getUuid();
                // A null uuid or null gameId is replaced with an empty string, so the event always
                // gets non-null text. Example: a gameId of 1234 is sent as "1234".
                if (uuid == null) {
                    uuid = "";
                }
                Long gameId = item.getGameId();
                String gameIdText;
                if (gameId != null) {
                    gameIdText = gameId.toString();
                } else {
                    gameIdText = null;
                }
                String gameIdValue = gameIdText != null ? gameIdText : empty;
                String id = item.getId();
                // The last argument is the same fixed label that IxleLorClose receives.
                IxleLorIconViewed playerEvent = new IxleLorIconViewed(id, uuid, gameIdValue, "google_tv");
                owner.getAnalyticsTracker().track(playerEvent);
            }
        }
        return Unit.INSTANCE;
    }
}
