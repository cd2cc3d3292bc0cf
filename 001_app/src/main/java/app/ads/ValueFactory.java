/*
 * Builds a new object on every invoke, chosen by the kind fixed at construction: 2 gives a
 * SessionState, 4 gives a PlayerAdapterHandler made with Defaults.initialized as read at call
 * time, and any other kind throws IllegalStateException.
 */
package app.ads;

import app.belsario.Defaults;
import app.belsario.PlayerAdapterHandler;
import app.belsario.SessionState;
import kotlin.jvm.functions.Function0;

/** Initializers of the second-screen defaults; [kind] selects the value that is built. */
public final class ValueFactory implements Function0 {

    public final int kind;

    public ValueFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        switch (kind) {
            case 2:
                return new SessionState();
            case 4:
                // The player adapter is reset only once the second-screen SDK is initialized.
                return new PlayerAdapterHandler(Defaults.initialized);
            default:
                throw new IllegalStateException("No default of kind " + kind);
        }
    }
}
