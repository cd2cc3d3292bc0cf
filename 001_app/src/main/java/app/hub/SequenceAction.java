/*
 * Zero-argument callback that runs first and then second, in that order, and returns Unit. Both
 * kind branches do the same, so kind does not change behaviour. An exception thrown by first stops
 * second from running.
 */
package app.hub;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SequenceAction implements Function0 {
    public final int kind;
    public final Function0 first;
    public final Function0 second;

    public SequenceAction(Function0 first, Function0 second, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                first.invoke();
                second.invoke();
                return Unit.INSTANCE;
            default:
                first.invoke();
                second.invoke();
                return Unit.INSTANCE;
        }
    }
}
