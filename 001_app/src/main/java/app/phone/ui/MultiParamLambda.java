/*
 * Stores the eleven arguments of an o_2.g call and replays them, in constructor order, each time
 * it is invoked with a composer.
 */
package app.phone.ui;

import Eb.k_2;

import X.t;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import l0.j_2;

import m0.o_2;

import q0.w_2;

public final class MultiParamLambda implements Function2 {
    public final w_2 $action;
    public final w_2 $dismiss;
    public final boolean $expanded;
    public final w_2 $icon;
    public final k_2 $label;
    public final w_2 $leadingIcon;
    public final Eb.a_2 $position;
    public final Eb.a_2 $relativeOffset;
    public final boolean $relativeSize;
    public final w_2 $relaunch;
    public final j_2 $shape;

    // the changed flags are not kept; invoke passes fixed flags
    public MultiParamLambda(k_2 label, Eb.a_2 position, Eb.a_2 relativeOffset, w_2 action, w_2 icon, w_2 leadingIcon, boolean relativeSize, w_2 relaunch, w_2 dismiss, boolean expanded, j_2 shape, int changed) {
        this.$label = label;
        this.$position = position;
        this.$relativeOffset = relativeOffset;
        this.$action = action;
        this.$icon = icon;
        this.$leadingIcon = leadingIcon;
        this.$relativeSize = relativeSize;
        this.$relaunch = relaunch;
        this.$dismiss = dismiss;
        this.$expanded = expanded;
        this.$shape = shape;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        // The cast throws ClassCastException if the caller passes anything other than an X.n_2.
        X.n_2 composer = (X.n_2) composerArg;
        ((Number) changedArg).intValue();
        // The value that came in through changedArg is unboxed above but goes nowhere; only this
        // constant reaches o_2.g.
        int changed = t.H(113467393);
        boolean expanded = this.$expanded;
        // Several arguments share the type w_2, so swapping two of them would still compile. The
        // order must follow o_2.g's parameters, with the composer and flags last.
        o_2.g(this.$label, this.$position, this.$relativeOffset, this.$action, this.$icon, this.$leadingIcon, this.$relativeSize, this.$relaunch, this.$dismiss, expanded, this.$shape, composer, changed);
        return Unit.INSTANCE;
    }
}
