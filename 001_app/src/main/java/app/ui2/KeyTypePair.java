/*
 * Immutable interval entry that bundles a key function, a content-type function and composable
 * content for the lazy item list.
 */
package app.ui2;

import app.composable.ComposableLambda;
import kotlin.jvm.functions.Function1;
import app.lazylayout.IntervalItem;

public final class KeyTypePair implements IntervalItem {


    public final Function1 key;
    public final Function1 type;
    /**
     * The content has no getter in this class, so it is read directly from this field.
     */
    public final ComposableLambda lambdaState;

    public KeyTypePair(Function1 key, Function1 type, ComposableLambda lambda) {
        this.key  = key;
        this.type = type;
        this.lambdaState = lambda;
    }

    @Override
    public final Function1 getKey() {
        return key;
    }

    @Override
    public final Function1 getType() {
        return type;
    }
}
