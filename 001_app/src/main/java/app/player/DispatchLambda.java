/*
 * Recomposition callback that draws one of three player buttons with the captured action and
 * modifier. classId 0 draws JumpToLiveButton, 1 draws StartFromBeginningButton, and any other
 * value draws JumpToLiveHost.
 */
package app.player;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import androidx.compose.ui.Modifier;

public final class DispatchLambda implements Function2 {
    public final int classId;
    public final Function0 action;
    public final int index;
    public final Modifier store;

    public DispatchLambda(Function0 action, Modifier store, int index, int i) {
        this.classId = i;
        this.action = action;
        this.store = store;
        this.index = index;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        Composer composer2 = (Composer) composer;
        ((Integer) changed).intValue();
        switch (classId) {
            case 0:
                // index holds the caller's changed flags; OR-ing in 1 sets the low bit before
                // updateChangedFlags. Example: an index of 6 is passed on as 7, and 7 stays 7.
                PlayerUiKt.JumpToLiveButton(this.action, this.store, composer2, RecomposeScopeImplKt.updateChangedFlags(this.index | 1));
                return Unit.INSTANCE;
            case 1:
                PlayerUiKt.StartFromBeginningButton(this.action, this.store, composer2, RecomposeScopeImplKt.updateChangedFlags(this.index | 1));
                return Unit.INSTANCE;
            default:
                PlayerUiKt.JumpToLiveHost(this.action, this.store, composer2, RecomposeScopeImplKt.updateChangedFlags(this.index | 1));
                return Unit.INSTANCE;
        }
    }
}
