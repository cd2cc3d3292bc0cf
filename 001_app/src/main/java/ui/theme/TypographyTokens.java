/*
 * Builds font lists and a typography object once, at class initialization. fontFamilies pairs four
 * integer ids with weight values through p2.d_2.f. fontVariationsLarge and fontVariations each
 * hold their own four-entry list that pairs normal, medium, semiBold and bold with s_2 settings
 * made from 400, 500, 600 and 700. typography combines three L_2 styles, and
 * ColorSchemeProvider.ThemeContent passes it to I_2.b.
 */
package ui.theme;

import T.B0_2;

import V0.L_2;

import Y0.i_2;
import Y0.l_2;
import Y0.r_2;
import Y0.s_2;
import Y0.t;
import Y0.z_2;

import rb.n_2;

public abstract class TypographyTokens {
    public static final l_2 fontFamilies;
    public static final l_2 fontVariationsLarge;
    public static final l_2 fontVariations;
    public static final B0_2 typography;

    static {
        t normal = t.f;
        t bold = t.i;
        t semiBold = t.h;
        z_2[] elements = {
            p2.d_2.f(2131296262, normal),
            p2.d_2.f(2131296256, bold),
            p2.d_2.f(2131296258, semiBold),
            p2.d_2.f(2131296260, t.j)
        };
        // n_2.e turns the array into the list the l_2 constructor takes; none of the styles below
        // refers to fontFamilies.
        fontFamilies = new l_2(n_2.e(elements));
        t medium = t.g;
        z_2[] fontEntryArr = {
            p2.d_2.e(normal, new s_2(new r_2[]{Gb.a_2.a0(400)})),
            p2.d_2.e(medium, new s_2(new r_2[]{Gb.a_2.a0(500)})),
            p2.d_2.e(semiBold, new s_2(new r_2[]{Gb.a_2.a0(600)})),
            p2.d_2.e(bold, new s_2(new r_2[]{Gb.a_2.a0(700)}))
        };
        l_2 fontFamilyList = new l_2(n_2.e(fontEntryArr));
        fontVariationsLarge = fontFamilyList;
        z_2[] variationEntries = {
            p2.d_2.e(normal, new s_2(new r_2[]{Gb.a_2.a0(400)})),
            p2.d_2.e(medium, new s_2(new r_2[]{Gb.a_2.a0(500)})),
            p2.d_2.e(semiBold, new s_2(new r_2[]{Gb.a_2.a0(600)})),
            p2.d_2.e(bold, new s_2(new r_2[]{Gb.a_2.a0(700)}))
        };
        // Reassigning the local does not change fontVariationsLarge, which already holds the first
        // list. The two fields are distinct objects with equal entries.
        fontFamilyList = new l_2(n_2.e(variationEntries));
        fontVariations = fontFamilyList;
        Y0.f_2 defaultFamily = i_2.a;
        L_2 bodyLarge = new L_2(
            ae.b_2.B(16),
            normal,
            defaultFamily,
            ae.b_2.B(0),
            null,
            ae.b_2.B(24),
            16645977
        );
        // Both label styles use fontVariationsLarge with semiBold and differ only in the B(13)
        // versus B(10) size argument. bodyLarge instead uses i_2.a with normal and a B(24)
        // argument in the position where the labels pass 0L.
        L_2 labelLarge = new L_2(
            ae.b_2.B(13),
            semiBold,
            fontVariationsLarge,
            ae.b_2.B(0),
            null,
            0L,
            16777049
        );
        L_2 labelSmall = new L_2(
            ae.b_2.B(10),
            semiBold,
            fontVariationsLarge,
            ae.b_2.B(0),
            null,
            0L,
            16777049
        );
        B0_2 b0 = new B0_2(
            bodyLarge,
            labelLarge,
            labelSmall,
            7679
        );
        typography = b0;
    }
}
