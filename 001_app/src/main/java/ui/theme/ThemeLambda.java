/*
 * Captures the flags and content of one ColorSchemeProvider.ThemeContent call so the call can be
 * repeated. ThemeContent stores a new instance when composer2.u() is non-null. invoke casts its
 * first argument to the composer, calls ThemeContent again with the captured values and t.H(385)
 * as changed, and returns C_2.a.
 */
package ui.theme;

import Eb.n_2;

import X.t;

import qb.C_2;

public final class ThemeLambda implements n_2 {
    public final boolean darkTheme;
    public final boolean dynamicColor;
    public final f0.c_2 content;

    public ThemeLambda(
        final boolean $darkTheme,
        final boolean $dynamicColor,
        final f0.c_2 parameter0,
        final int changed
    ) {
        this.darkTheme = $darkTheme;
        this.dynamicColor = $dynamicColor;
        this.content = parameter0;
    }

    @Override
    public final Object invoke(final Object p0, final Object p1) {
        X.n_2 composer = (X.n_2) p0;
        int updatedChanged = t.H(385);
        f0.c_2 content = this.content;
        ColorSchemeProvider.ThemeContent(
            this.darkTheme,
            this.dynamicColor,
            content,
            composer,
            updatedChanged
        );
        return C_2.a;
    }
}
