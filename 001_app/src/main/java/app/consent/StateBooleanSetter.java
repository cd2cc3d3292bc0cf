package app.consent;

import app.callbacks.MutableState;
import app.functions.Function1;
import app.lang.Unit;

/**
 * Writes the received Boolean into the state; both modes behave the same.
 */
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
                // Unboxing throws on a null argument before the state is touched.
                bool.booleanValue();
                int defaultIndex = FavoritesScreen.defaultIndex;
                mutableState.setValue(bool);
                return unit;
            default:
                bool.booleanValue();
                int defaultIndex2 = FavoritesScreen.defaultIndex;
                mutableState.setValue(bool);
                return unit;
        }
    }
}
