/*
 * A single shared coroutine context element of the MotionDurationScale kind whose scale factor is
 * always zero. Lookup, removal and combining are delegated to static helpers.
 */
package app.scroll;

import Eb.Function2;
import l0.MotionDurationScale;
import ub.CoroutineContext;
import ub.Element;
import ub.Key;

public final class EmptyContext implements MotionDurationScale {
    public static final EmptyContext INSTANCE = new EmptyContext();

    @Override 
    public final float getScaleFactor() {
        return 0.0f;
    }

    @Override 
    public final Object fold(Object obj, Function2 function2) {
        // Folds just this one element: the operation runs once, on the initial value and this.
        return function2.invoke(obj, this);
    }

    @Override 
    public final Element get(Key key) {
        return l7.e_2.o(this, key);
    }

    public final CoroutineContext minusKey(Key key) {
        return l7.e_2.q(this, key);
    }

    @Override
    public final CoroutineContext plus(CoroutineContext context) {
        return l7.e_2.r(this, context);
    }
}
