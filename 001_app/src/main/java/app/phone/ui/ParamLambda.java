/*
 * Captures the arguments of an o_2.d call and replays them with a supplied composer. The stored
 * changed flags are OR-ed with 1 and run through t.H before the call.
 */
package app.phone.ui;

import X.t;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import l0.m_2;

import m0.o_2;

public final class ParamLambda implements Function2 {
    public final int $$changed;
    public final String $email;
    public final boolean $enabled;
    public final m_2 $modifier;
    public final Eb.a_2 $onReset;
    /**
     * A boxed Integer, so it may be null; it is forwarded unchanged as o_2.d's fourth argument.
     */
    public final Integer $pickerIndex;

    public ParamLambda(String email, Eb.a_2 onReset, m_2 modifier, Integer pickerIndex, boolean enabled, int changed) {
        this.$email = email;
        this.$onReset = onReset;
        this.$modifier = modifier;
        this.$pickerIndex = pickerIndex;
        this.$enabled = enabled;
        this.$$changed = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        X.n_2 composer = (X.n_2) composerArg;
        ((Number) changedArg).intValue();
        // Setting bit 1 does not depend on the stored flags; 0 becomes 1 and 6 becomes 7.
        int changed = t.H(this.$$changed | 1);
        o_2.d(this.$email, this.$onReset, this.$modifier, this.$pickerIndex, this.$enabled, composer, changed);
        return Unit.INSTANCE;
    }
}
