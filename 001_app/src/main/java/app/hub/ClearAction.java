/*
 * Zero-argument callback bound to a ShellViewModel. Kinds 0 through 5 each call loadNextPage, and
 * any other kind replaces the owner's uiState with a copy made through copy$default.
 * AutoLoadFirstPage creates it with kind 5.
 */
package app.hub;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ClearAction implements Function0 {
    public final int kind;
    public final ShellViewModel owner;

    public ClearAction(ShellViewModel owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                owner.loadNextPage();
                return Unit.INSTANCE;
            case 1:
                owner.loadNextPage();
                return Unit.INSTANCE;
            case 2:
                owner.loadNextPage();
                return Unit.INSTANCE;
            case 3:
                owner.loadNextPage();
                return Unit.INSTANCE;
            case 4:
                owner.loadNextPage();
                return Unit.INSTANCE;
            case 5:
                owner.loadNextPage();
                return Unit.INSTANCE;
            default:
                {
                    // The null check is only on this path. Kinds 0 to 5 call owner directly.
                    ShellViewModel owner = this.owner;
                    if (owner != null) {
                        gd.Y_2 stateFlow;
                        Object value;
                        // Atomically replaces the state with a copy (copy mask 1535)
                        do {
                            // Each attempt re-reads uiState and its value and builds the copy from
                            // that value. The loop repeats until h returns true for the pair, so a
                            // failed attempt never writes a copy of an old value.
                            stateFlow = owner.uiState;
                        } while (!stateFlow.h(value = stateFlow.getValue(),
                                UiState.copy$default((UiState) value, null, null, null, null, false, false, 0, false, 0, 1535)));
                    }
                    // Unit is returned whether or not owner was null.
                    return Unit.INSTANCE;
                }
        }
    }
}
