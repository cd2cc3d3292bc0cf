/*
 * A two-argument callable that captures every argument RosterScreenKt.RosterList needs except the
 * composer, and calls RosterList with them when invoked with an X.n_2 as its first argument. The
 * second invoke argument is cast to Integer and then ignored. The two flag words passed on come
 * only from the stored changed and changedHigh values.
 */
package app.consent;

import java.util.List;

public final class ListContent implements kotlin.jvm.functions.Function2 {
    public final AltRoute route;
    public final List teams;
    public final List prospects;
    public final boolean enabled;
    public final String primaryText;
    public final String secondaryText;
    public final kotlin.jvm.functions.Function1 onSelect;
    public final kotlin.jvm.functions.Function1 onTeamClick;
    public final kotlin.jvm.functions.Function1 onProspectClick;
    public final kotlin.jvm.functions.Function0 onBack;
    public final l0.m_2 modifier;
    public final int changed;
    public final int changedHigh;

    public ListContent(AltRoute altRoute, List list, List list2, boolean z, String str, String str2, kotlin.jvm.functions.Function1 function1, kotlin.jvm.functions.Function1 function12, kotlin.jvm.functions.Function1 function13, kotlin.jvm.functions.Function0 function0, l0.m_2 modifier, int i2, int i3) {
        this.route = altRoute;
        this.teams = list;
        this.prospects = list2;
        this.enabled = z;
        this.primaryText = str;
        this.secondaryText = str2;
        this.onSelect = function1;
        this.onTeamClick = function12;
        this.onProspectClick = function13;
        this.onBack = function0;
        this.modifier = modifier;
        this.changed = i2;
        this.changedHigh = i3;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        X.n_2 composer = (X.n_2) obj;
        ((Integer) obj2).intValue();
        // The low word gets bit 0 set before X.t.H and the high word does not; for example,
        // changed = 4 is passed as X.t.H(5), while changedHigh = 4 is passed as X.t.H(4).
        int updateChangedFlags = X.t.H(this.changed | 1);
        int updateChangedFlagsHigh = X.t.H(this.changedHigh);
        l0.m_2 modifier = this.modifier;
        RosterScreenKt.RosterList(this.route, this.teams, this.prospects, this.enabled, this.primaryText, this.secondaryText, this.onSelect, this.onTeamClick, this.onProspectClick, this.onBack, modifier, composer, updateChangedFlags, updateChangedFlagsHigh);
        return kotlin.Unit.INSTANCE;
    }
}
