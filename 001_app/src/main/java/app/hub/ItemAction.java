/*
 * Zero-argument callback that passes its stored item to its stored one-argument action and returns
 * Unit. Both kind branches do the same, so kind never changes what happens.
 */
package app.hub;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ItemAction implements Function0 {
    public final int kind;
    public final Function1 action;
    public final app.model.ContentItem item;

    public ItemAction(Function1 action, app.model.ContentItem item, int kind) {
        this.kind = kind;
        this.action = action;
        this.item = item;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                action.invoke(item);
                return Unit.INSTANCE;
            default:
                action.invoke(item);
                return Unit.INSTANCE;
        }
    }
}
