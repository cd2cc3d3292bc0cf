/*
 * Coroutine body that selects the captured item on the owner only when nothing is selected yet, so
 * it fills an empty selection without replacing an existing one.
 */
package app.player;

import app.model.ContentItem;

import kotlinx.coroutines.flow.StateFlow;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class SetValueLambda extends SuspendLambda implements Function2<Object, Object, Object> {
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
        // Both checks are needed: a null value is ignored, and a non-null item flow value means
        // something is already selected. getItemFlow is cast to StateFlow so its current value can
        // be read without collecting. Example: value A with the flow at null calls selectItem(A),
        // while the flow holding B does nothing.
        if (item != null && ((StateFlow) owner.getItemFlow()).getValue() == null) {
            owner.selectItem(item);
        }
        return Unit.INSTANCE;
    }
}
