/*
 * Captures the arguments of a PhoneComponents.CountrySelector call and replays them with whatever
 * composer invoke receives. The changed flags given to the constructor are kept and reused on each
 * replay.
 */
package app.phone.ui;

import X.t;

import app.model.Country;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import l0.m_2;

public final class ItemLambda implements Function2 {
    public final int $$changed;
    public final Eb.a_2 $collapse;
    public final boolean $expanded;
    /**
     * Holds the Country passed to the constructor; invoke forwards it as the country argument.
     */
    public final Country $icon;
    public final m_2 $modifier;

    public ItemLambda(int changed, Eb.a_2 collapse, Country country, m_2 modifier, boolean expanded) {
        this.$collapse = collapse;
        this.$icon = country;
        this.$modifier = modifier;
        this.$expanded = expanded;
        this.$$changed = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        X.n_2 composer = (X.n_2) composerArg;
        ((Number) changedArg).intValue();
        // OR-ing in 1 sets the lowest flag bit whatever the stored flags were, so 4 becomes 5
        // before t.H sees it.
        int changed = t.H(this.$$changed | 1);
        m_2 modifier = this.$modifier;
        boolean expanded = this.$expanded;
        Country country = this.$icon;
        PhoneComponents.CountrySelector(changed, this.$collapse, composer, country, modifier, expanded);
        return Unit.INSTANCE;
    }
}
