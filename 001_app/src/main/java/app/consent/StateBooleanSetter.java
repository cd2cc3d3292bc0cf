/*
 * Callback that stores each Boolean it receives into shared state; both modes do the same thing.
 */
package app.consent;

import androidx.compose.runtime.MutableState;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class StateBooleanSetter implements Function1 {
    public final int mode;
    public final MutableState state;

    public StateBooleanSetter(MutableState mutableState, int i) {
        this.mode = i;
        this.state = mutableState;
    }

    @Override
    public final Object invoke(Object obj) {
        Boolean bool = (Boolean) obj;
        Unit unit = Unit.INSTANCE;
        MutableState mutableState = this.state;
        switch (this.mode) {
            case 0:
                // Unboxing makes a null argument throw NullPointerException, so null is never
                // written to the state.
                bool.booleanValue();
                mutableState.setValue(bool);
                return unit;
            default:
                bool.booleanValue();
                mutableState.setValue(bool);
                return unit;
        }
    }
}
