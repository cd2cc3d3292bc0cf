/*
 * Coroutine body that replaces the value in state with a ValsaFenOverlayUiState built by
 * ValsaFenOverlayUiState.copy from the current value, the captured ContentItem and the boolean
 * flag. Each create copies all three captures into the new instance, and a run never suspends.
 */
package app.player;

import androidx.compose.runtime.MutableState;
import app.model.ContentItem;
import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.ResultKt;
import kotlin.Unit;

public final class UpdateSnapshotEffect extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MutableState state;
    public final ContentItem snapshot;
    public final boolean flag;

    public UpdateSnapshotEffect(MutableState mutableState, ContentItem contentItem, boolean flag, Continuation continuation) {
        super(2, continuation);
        this.state = mutableState;
        this.snapshot = contentItem;
        this.flag = flag;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        ContentItem contentItem = this.snapshot;
        boolean flag = this.flag;
        MutableState mutableState = this.state;
        return new UpdateSnapshotEffect(mutableState, contentItem, flag, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        UpdateSnapshotEffect effect = (UpdateSnapshotEffect) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        effect.invokeSuspend(unit);
        return unit;
    }

    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        MutableState mutableState = this.state;
        // The snapshot and flag are the eighth and ninth value arguments, and the rest are false,
        // zero or null. The mask 1663 is binary 11001111111, whose only clear bits are 7 and 8,
        // matching those two positions counted from zero.
        mutableState.setValue(ValsaFenOverlayUiState.copy((ValsaFenOverlayUiState) mutableState.getValue(), null, false, false, 0.0d, 0.0d, false, null, this.snapshot, this.flag, false, null, 1663));
        return Unit.INSTANCE;
    }
}
