/*
 * Function2 that, given a Composer, calls PlayerUiKt.NavIcon with the captured id, index, label,
 * subtitle, modifier and enabled flag, passing the stored changed value with bit 0 set through
 * X.t.H and passing defaults unchanged.
 */
package app.player;

import Eb.Function2;
import X.Composer;
import l0.Modifier;
import qb.Unit;

public final class PlayerBarContent implements Function2 {

    public final int id;

    public final int index;

    public final String label;

    public final String subtitle;

    public final Modifier modifier;

    public final boolean enabled;

    public final int changed;

    public final int defaults;

    public PlayerBarContent(int id, int index, String label, String subtitle, Modifier modifier, boolean enabled, int changed, int defaults) {
        this.id = id;
        this.index = index;
        this.label = label;
        this.subtitle = subtitle;
        this.modifier = modifier;
        this.enabled = enabled;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // changed | 1 forces bit 0 on; for example 6 becomes 7, and 7 stays 7.
        int changedFlags = X.t.H(this.changed | 1);
        String label = this.label;
        String subtitle = this.subtitle;
        boolean enabled = this.enabled;
        int defaults = this.defaults;
        PlayerUiKt.NavIcon(this.id, this.index, label, subtitle, this.modifier, enabled, composer, changedFlags, defaults);
        return Unit.INSTANCE;
    }
}
