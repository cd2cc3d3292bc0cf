package app.consent;

import kotlin.jvm.functions.Function0;
import kotlin.Unit;

/**
 * Wraps a no-argument action so it runs only when the flag given at construction is true. Every
 * mode behaves the same and returns Unit whether or not the action ran.
 */
public final class ConditionalAction implements Function0 {
    public final Function0 action;
    public final int mode;
    public final boolean shouldRun;

    public ConditionalAction(boolean z, Function0 function0, int i) {
        this.mode = i;
        // shouldRun is fixed here, so the decision is made once per instance and is not read again
        // on each call.
        this.shouldRun = z;
        this.action = function0;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                if (this.shouldRun) {
                    this.action.invoke();
                }
                return Unit.INSTANCE;
            case 1:
                if (this.shouldRun) {
                    this.action.invoke();
                }
                return Unit.INSTANCE;
            default:
                if (this.shouldRun) {
                    this.action.invoke();
                }
                return Unit.INSTANCE;
        }
    }
}
