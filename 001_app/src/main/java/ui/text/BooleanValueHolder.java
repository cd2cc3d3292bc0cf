/*
 * Immutable observable state that always reports the boolean fixed at construction, boxed through
 * Boolean.valueOf.
 */
package ui.text;

import app.callbacks.ObservableState;

public final class BooleanValueHolder implements ObservableState {
    public final boolean value;

    public BooleanValueHolder(boolean value) {
        this.value = value;
    }

    @Override // app.callbacks.ObservableState
    public final Object getValue() {
        return Boolean.valueOf(this.value);
    }
}
