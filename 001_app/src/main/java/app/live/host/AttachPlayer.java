/*
 * Hands a player, an optional offset and a flag to the live host's controller and then asks the
 * controller to apply them. The three values are captured at construction and copied into
 * controller fields inside the coroutine body. The body has no suspension point, so the whole
 * update runs to completion when invoked.
 */
package app.live.host;

import app.ixlelor.IxleLorController;

import com.valsafen.android.api.player.Player;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class AttachPlayer extends SuspendLambda implements Function2<Object, Object, Object> {

    public final Player player;

    /**
     * Boxed, so it may be null; a null is copied to the controller unchanged.
     */
    public final Long playerOffset;

    public final boolean playerFlag;

    public final LiveHost liveHost;

    public AttachPlayer(LiveHost liveHost, Player player, Long playerOffset, boolean playerFlag, Continuation continuation) {
        super(2, continuation);
        this.liveHost = liveHost;
        this.player = player;
        this.playerOffset = playerOffset;
        this.playerFlag = playerFlag;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new AttachPlayer(this.liveHost, this.player, this.playerOffset, this.playerFlag, continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        IxleLorController controller = this.liveHost.controller;
        Player player = this.player;
        Long playerOffset = this.playerOffset;
        boolean playerFlag = this.playerFlag;
        controller.player = player;
        controller.playerOffset = playerOffset;
        controller.playerFlag = playerFlag;
        // Called only after all three fields are written, so applyPlayer reads the new player,
        // offset and flag together rather than a mix of old and new values.
        controller.applyPlayer();
        return Unit.INSTANCE;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        AttachPlayer attachPlayer = (AttachPlayer) create((CoroutineScope) scope, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        attachPlayer.invokeSuspend(unit);
        return unit;
    }
}
