/*
 * Packs the arguments of three different composable calls into one two-argument callable. The
 * constructor that runs sets variant: 0 for RosterScreenKt.TabButton, 1 for T.W_2.a and 2 for
 * p0_2.b. The shared Object fields hold different things in each variant, and invoke casts them
 * back to the types its branch expects, so a field may only be read through the branch of the
 * constructor that filled it. Every branch passes X.t.H(changed | 1) as the flag word.
 */
package app.consent;

import T.c0_2;
import T.p0_2;
import T.s0_2;

public final class PanelContent implements kotlin.jvm.functions.Function2 {
    public final int variant;
    public final qb.e_2 action;
    public final l0.m_2 modifier;
    public final boolean enabled;
    public final Object subject;
    public final Object colors;
    public final Object extra;
    public final Object content;
    public final int changed;

    /**
     * In variant 0, label is kept in subject, focus in colors, previousFocus in extra and
     * nextFocus in content, and onClick is kept in action; invoke casts each one back to its type.
     */
    public PanelContent(String label, boolean selected, q0.w_2 focus, kotlin.jvm.functions.Function0 onClick, l0.m_2 modifier, q0.w_2 previousFocus, q0.w_2 nextFocus, int changed) {
        this.variant = 0;
        this.subject = label;
        this.enabled = selected;
        this.colors = focus;
        this.action = onClick;
        this.modifier = modifier;
        this.extra = previousFocus;
        this.content = nextFocus;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0:
                {
                    X.n_2 composer = (X.n_2) obj;
                    ((Integer) obj2).intValue();
                    int updateChangedFlags = X.t.H(this.changed | 1);
                    String label = (String) this.subject;
                    q0.w_2 previousFocus = (q0.w_2) this.extra;
                    q0.w_2 nextFocus = (q0.w_2) this.content;
                    RosterScreenKt.TabButton(label, this.enabled, (q0.w_2) this.colors, (kotlin.jvm.functions.Function0) this.action, this.modifier, previousFocus, nextFocus, composer, updateChangedFlags);
                    return kotlin.Unit.INSTANCE;
                }
            case 1:
                {
                    X.n_2 composer = (X.n_2) obj;
                    ((Integer) obj2).intValue();
                    int updateChangedFlags = X.t.H(this.changed | 1);
                    f0.c_2 content = (f0.c_2) this.content;
                    T.W_2.a((kotlin.jvm.functions.Function0) this.action, this.modifier, this.enabled, (s0.P_2) this.subject, (T.a_2) this.colors, null, (G.P_2) this.extra, content, composer, updateChangedFlags);
                    return kotlin.Unit.INSTANCE;
                }
            default:
                {
                    X.n_2 composer = (X.n_2) obj;
                    ((Integer) obj2).intValue();
                    int updateChangedFlags = X.t.H(this.changed | 1);
                    s0_2 subject = (s0_2) this.subject;
                    f0.c_2 content = (f0.c_2) this.content;
                    f0.c_2 action = (f0.c_2) this.action;
                    p0_2.b(subject, this.modifier, this.enabled, (c0_2) this.colors, (E.k_2) this.extra, content, action, composer, updateChangedFlags);
                    return kotlin.Unit.INSTANCE;
                }
        }
    }

    /**
     * In variant 1, shape goes into subject, colors into colors and padding into extra. The T.W_2
     * parameter is not stored, and invoke passes null in that position.
     */
    public PanelContent(kotlin.jvm.functions.Function0 onClick, l0.m_2 modifier, boolean enabled, s0.P_2 shape, T.a_2 colors, T.W_2 unused, G.P_2 padding, f0.c_2 content, int changed) {
        this.variant = 1;
        this.action = onClick;
        this.modifier = modifier;
        this.enabled = enabled;
        this.subject = shape;
        this.colors = colors;
        this.extra = padding;
        this.content = content;
        this.changed = changed;
    }

    /**
     * In variant 2, the interaction object goes into extra and the second f0.c_2 goes into action.
     * Here action holds an f0.c_2, not a callback.
     */
    public PanelContent(s0_2 subject, l0.m_2 modifier, boolean enabled, c0_2 colors, E.k_2 interaction, f0.c_2 content, f0.c_2 action, int changed) {
        this.variant = 2;
        this.subject = subject;
        this.modifier = modifier;
        this.enabled = enabled;
        this.colors = colors;
        this.extra = interaction;
        this.content = content;
        this.action = action;
        this.changed = changed;
    }
}
