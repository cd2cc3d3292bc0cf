/*
 * Builds a StateFactory from the initial value and keeps whatever t.z returns for it as state.
 */
package app.state;

import X.k0_2;
import X.t;

public final class StateHolder implements StateSource {
    public final k0_2 state;

    public StateHolder(int initialValue) {
        StateFactory state = new StateFactory(initialValue);
        this.state = t.z(state);
    }
}
