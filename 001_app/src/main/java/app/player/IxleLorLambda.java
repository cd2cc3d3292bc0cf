/*
 * Coroutine body that checks whether playerState is PlaybackState2.EASE_LIVE and stores the answer
 * in visibleState. When visibleState was true and the answer is now false, it sends an
 * IxleLorClose event for the ContentItem in readyState. visibleState is overwritten at the end of
 * every run, so repeated runs in the same state do not report again.
 */
package app.player;

import androidx.compose.runtime.MutableState;

import analytics.events.IxleLorClose;

import app.model.ContentItem;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class IxleLorLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    public final PlayerViewModel owner;
    public final MutableState playerState;
    public final MutableState readyState;
    public final MutableState visibleState;

    /**
     * The parameters arrive in the order playerState, visibleState, readyState, which differs from
     * the field order, and create passes them in that same order.
     */
    public IxleLorLambda(PlayerViewModel owner, MutableState playerState, MutableState visibleState, MutableState readyState, Continuation completion) {
        super(2, completion);
        this.owner = owner;
        this.playerState = playerState;
        this.visibleState = visibleState;
        this.readyState = readyState;
    }

    @Override
    public final Continuation create(Object instance, Continuation completion) {
        return new IxleLorLambda(owner, playerState, visibleState, readyState, completion);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((IxleLorLambda) this.create((CoroutineScope) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        boolean visible = ((PlaybackState2) playerState.getValue() == PlaybackState2.EASE_LIVE);
        // Example: visibleState true while playerState has left EASE_LIVE sends the event.
        // visibleState false, or playerState still EASE_LIVE, sends nothing.
        if (((Boolean) visibleState.getValue()).booleanValue() && !visible) {
            ContentItem item = (ContentItem) readyState.getValue();
            // A null item skips the event, but visibleState is still updated below.
            if (item != null) {
                String empty = "";
                String uuid = item.getUuid();
                // A missing uuid or gameId is sent as an empty string. Example: a gameId of 17
                // becomes "17".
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
                IxleLorClose playerEvent = new IxleLorClose(id, uuid, gameIdValue, "google_tv");
                owner.getAnalyticsTracker().track(playerEvent);
            }
        }
        // Runs on every path, so the next run compares against this run's result.
        visibleState.setValue(visible);
        return Unit.INSTANCE;
    }
}
