/*
 * Holds the arguments of one composable call so it can be re-run later with a fresh composer.
 * invoke casts its first argument to X.n_2, unboxes the second without using it, and then calls
 * one of two composables with the stored text, enabled flag and modifier.
 */
package app.phone.ui;

import X.t;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import l0.m_2;

public final class BoolLambda implements Function2 {
    public final int kind;
    public final String text;
    public final boolean enabled;
    public final m_2 modifier;

    public BoolLambda(String text, boolean enabled, m_2 modifier, int changed, int kind) {
        this.kind = kind;
        this.text = text;
        this.enabled = enabled;
        this.modifier = modifier;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        int kind = this.kind;
        X.n_2 composer = (X.n_2) composerArg;
        ((Number) changedArg).intValue();
        // kind selects which composable is restarted
        switch (kind) {
            // kind 0 goes to m5.b_2.E with the flags t.H(385).
            case 0: {
                int changed = t.H(385);
                boolean enabled = this.enabled;
                m_2 modifier = this.modifier;
                m5.b_2.E(this.text, enabled, modifier, composer, changed);
                return Unit.INSTANCE;
            }
            // Every kind other than 0 reaches this branch and calls PhoneComponents.LabelText with
            // the flags t.H(1).
            default: {
                int changed = t.H(1);
                boolean enabled = this.enabled;
                m_2 modifier = this.modifier;
                PhoneComponents.LabelText(this.text, enabled, modifier, composer, changed);
                return Unit.INSTANCE;
            }
        }
    }
}
