/*
 * Adapts a two-argument call to one of two content functions chosen by kind: 0 hands the handler
 * to FlowObserver.Observe, and any other value hands it to ArrayUtils.MainContent. Each call also
 * gets the composer and a flag value computed by t.H(1).
 */
package app.navigation2;

import X.t;

import app.collections3.FlowObserver;

import gd.F_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import screens.ArrayUtils;

public final class ActionAdapter implements Function2 {

    public final int kind;

    public final F_2 handler;

    public ActionAdapter(F_2 readOnlyStateFlow, int i, int i2) {
        this.kind = i2;
        this.handler = readOnlyStateFlow;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        X.n_2 composer = (X.n_2) obj;
        ((Number) obj2).intValue();
        switch (this.kind) {
            case 0:
                int iH = t.H(1);
                FlowObserver.Observe(this.handler, composer, iH);
                return Unit.INSTANCE;
            // Any kind other than 0 lands here, not only 1.
            default:
                int iH2 = t.H(1);
                ArrayUtils.MainContent(this.handler, composer, iH2);
                return Unit.INSTANCE;
        }
    }
}
