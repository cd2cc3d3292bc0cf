/*
 * Runs a stored action and writes a Boolean into shared state, with the mode choosing both the
 * value written and the order of the two steps.
 */
package app.consent;

import androidx.compose.runtime.MutableState;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;

public final class FlagSetterAction implements Function0 {
    public final Function0 action;
    public final MutableState flag;
    public final int mode;

    public FlagSetterAction(Function0 function0, MutableState mutableState, int i) {
        this.mode = i;
        this.action = function0;
        this.flag = mutableState;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                // Mode 0, and any mode above 2, clears the flag before the action runs, so the
                // action already sees false.
                this.flag.setValue(Boolean.FALSE);
                this.action.invoke();
                return Unit.INSTANCE;
            case 1:
                // Modes 1 and 2 set the flag to true only after the action returns, so if the
                // action throws, the flag keeps its old value.
                this.action.invoke();
                this.flag.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            case 2:
                this.action.invoke();
                this.flag.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            default:
                this.flag.setValue(Boolean.FALSE);
                this.action.invoke();
                return Unit.INSTANCE;
        }
    }
}
