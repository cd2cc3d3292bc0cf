package app.player;

import X.n_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import l0.m_2;

/**
 * Recomposition lambda whose classId chooses which button composable to call.
 */
public final class DispatchLambda implements Function2 {
    public final int classId;
    public final Function0 action;
    public final int index;
    public final m_2 store;

    public DispatchLambda(Function0 action, m_2 store, int index, int i) {
        this.classId = i;
        this.action = action;
        this.store = store;
        this.index = index;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        n_2 composer2 = (n_2) composer;
        ((Integer) changed).intValue();
        switch (classId) {
            case 0:
                // OR-ing 1 into index sets the low bit before the value is passed on as the flags
                // argument.
                PlayerUiKt.JumpToLiveButton(this.action, this.store, composer2, X.t.H(this.index | 1));
                return Unit.INSTANCE;
            case 1:
                PlayerUiKt.StartFromBeginningButton(this.action, this.store, composer2, X.t.H(this.index | 1));
                return Unit.INSTANCE;
            default:
                PlayerUiKt.JumpToLiveHost(this.action, this.store, composer2, X.t.H(this.index | 1));
                return Unit.INSTANCE;
        }
    }
}
