package app.player;

import app.model.ContentItem;

import gd.Y_2;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

/**
 * Selects value only when none is selected yet, so it never overwrites an existing choice.
 */
public final class SetValueLambda extends SuspendLambda implements Function2 {
    public final ContentItem value;
    public final PlayerViewModel owner;

    public SetValueLambda(PlayerViewModel owner, ContentItem value, Continuation completion) {
        super(2, completion);
        this.value = value;
        this.owner = owner;
    }

    @Override
    public final Continuation create(Object instance, Continuation completion) {
        return new SetValueLambda(owner, value, completion);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((SetValueLambda) this.create((CoroutineScope) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        ContentItem item = value;
        if (item != null && ((Y_2) owner.itemFlow.flow).getValue() == null) {
            owner.selectItem(item);
        }
        return Unit.INSTANCE;
    }
}
