/*
 * Chooses the color scheme for themed content and hands it on. ThemeContent usually derives dark
 * or light mode from the Configuration's night bits and turns dynamic color on. On API 31 and
 * later it builds a scheme from system colors: per-role resources from API 34, and an A0_2 palette
 * from W_2.c before that. Otherwise it takes the static dark or light scheme made from
 * ColorTokens. Dark schemes are built with h_2.a and light ones with h_2.c. The scheme,
 * TypographyTokens.typography and the content go to I_2.b, and a ThemeLambda holding the final
 * flags is stored for a repeat call.
 */
package ui.theme;

import M0.Q;

import T.A0_2;
import T.I_2;
import T.W_2;
import T.g_2;
import T.h_2;

import X.C_2;
import X.n_2;
import X.s_2;
import X.u0_2;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;

public abstract class ColorSchemeProvider {
    /**
     * Created once in the static block from an A4.f_2 factory, and returned unchanged by
     * getLocalColorScheme.
     */
    public static final C_2 localColorScheme;
    /**
     * Used by ThemeContent when dynamic color is off or the device is below API 31; the same
     * instance is handed out each time rather than rebuilt.
     */
    public static final g_2 darkColorScheme;
    public static final g_2 lightColorScheme;

    static {
        A4.f_2 defaultFactory = new A4.f_2(22);
        localColorScheme = new C_2(defaultFactory);
        // Only the first, sixth and tenth color slots get tokens here, and every other color slot
        // is 0L. In the dynamic branches those same three slots take the primary, secondary and
        // tertiary colors. So ColorTokens.onPrimary and primaryContainer occupy the secondary and
        // tertiary positions of this scheme.
        darkColorScheme = h_2.a(ColorTokens.primary, 0L, 0L, 0L, 0L, ColorTokens.onPrimary, 0L, 0L, 0L,
                ColorTokens.primaryContainer,
                0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L,
                0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L,
                0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L,
                -546, 65535);
        // Built like the dark fallback but through h_2.c, which both light dynamic branches also
        // use. ColorTokens.secondary, onSecondary and secondaryContainer fill the first, sixth and
        // tenth slots.
        lightColorScheme = h_2.c(ColorTokens.secondary, 0L, 0L, 0L, 0L, ColorTokens.onSecondary, 0L, 0L, 0L,
                ColorTokens.secondaryContainer,
                0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L,
                0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L,
                0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L,
                -546, 65535);
    }

    /**
     * Every call returns the same C_2 object created in the static block.
     */
    public static final C_2 getLocalColorScheme() {
        return localColorScheme;
    }

    /**
     * darkTheme and dynamicColor are reassigned inside. The caller's values survive only when the
     * composer2.Y() path at the top runs; otherwise they are replaced by the configuration's night
     * flag and true.
     */
    public static final void ThemeContent(
        boolean darkTheme,
        boolean dynamicColor,
        final f0.c_2 content,
        final n_2 composer,
        int changed
    ) {
        // The parameter is declared as n_2 but cast to s_2 for all later calls, so a composer of
        // any other runtime type throws ClassCastException here.
        s_2 composer2 = (s_2) composer;
        composer2.f0(1111343829);
        // OR-ing in 0x32 forces bits 0x02, 0x10 and 0x20 on regardless of the caller. As a result,
        // only bits 0x01 and 0x80 of changed can alter the masked test below.
        int dirty = changed | 0x32;
        // dirty & 0x93 keeps bits 0x01, 0x02, 0x10 and 0x80, so with 0x02 and 0x10 forced it
        // equals 0x12 plus changed's 0x01 and 0x80 bits. For changed = 0 that is 0x12 = 18, and
        // the second argument is true. For changed = 0x80 it is 0x92 = 146, and the argument is
        // false. When V returns false, scheme selection is skipped entirely.
        if (composer2.V(dirty & 1, (dirty & 0x93) != 146)) {
            composer2.a0();
            // With bit 0x01 of changed set and E() false, the passed darkTheme and dynamicColor
            // are kept. In every other case they are overwritten on the next two lines.
            if ((changed & 1) != 0 && !composer2.E()) {
                composer2.Y();
            } else {
                // uiMode & 0x30 isolates the Android night-mode bits, and 32 (0x20) means night.
                // For example, uiMode 0x21 gives 0x20 and a dark theme, while 0x11 gives 0x10 and
                // a light one.
                darkTheme = (((Configuration) composer2.k(Q.a)).uiMode & 0x30) == 32;
                // Forcing dynamic color on means the static token schemes are reached only below
                // API 31, or when a caller's false is kept by the branch above.
                dynamicColor = true;
            }
            composer2.r();
            // The && short-circuits, so Build.VERSION.SDK_INT is read and assigned to sdkInt only
            // when dynamicColor is true.
            int sdkInt;
            g_2 colorScheme;
            // Dynamic colors need Android 12 (API 31) or newer.
            if (dynamicColor && (sdkInt = Build.VERSION.SDK_INT) >= 31) {
                // Each of the three scheme branches calls d0 with its own integer and is matched
                // by one q(false) before I_2.b runs, so the calls stay paired on every path.
                composer2.d0(-1858560814);
                // W_2.d and W_2.c resolve all system colors against this Context, read through key
                // Q.b.
                Context context = (Context) composer2.k(Q.b);
                if (darkTheme) {
                    // The role-named android.R.color.system_* resources read here exist from API
                    // 34. Devices on API 31 to 33 take the palette branch instead.
                    if (sdkInt >= 34) {
                        // Each W_2.d call turns one color resource into the long value the builder
                        // takes. The inverse roles read the opposite mode's resource; for example,
                        // inversePrimary uses system_primary_light inside this dark branch.
                        long primary = W_2.d(context, android.R.color.system_primary_dark);
                        long onPrimary = W_2.d(context, android.R.color.system_on_primary_dark);
                        long primaryContainer = W_2.d(context, android.R.color.system_primary_container_dark);
                        long onPrimaryContainer = W_2.d(context, android.R.color.system_on_primary_container_dark);
                        long inversePrimary = W_2.d(context, android.R.color.system_primary_light);
                        long secondary = W_2.d(context, android.R.color.system_secondary_dark);
                        long onSecondary = W_2.d(context, android.R.color.system_on_secondary_dark);
                        long secondaryContainer = W_2.d(context, android.R.color.system_secondary_container_dark);
                        long onSecondaryContainer = W_2.d(context, android.R.color.system_on_secondary_container_dark);
                        long tertiary = W_2.d(context, android.R.color.system_tertiary_dark);
                        long onTertiary = W_2.d(context, android.R.color.system_on_tertiary_dark);
                        long tertiaryContainer = W_2.d(context, android.R.color.system_tertiary_container_dark);
                        long onTertiaryContainer = W_2.d(context, android.R.color.system_on_tertiary_container_dark);
                        long background = W_2.d(context, android.R.color.system_background_dark);
                        long onBackground = W_2.d(context, android.R.color.system_on_background_dark);
                        long surface = W_2.d(context, android.R.color.system_surface_dark);
                        long onSurface = W_2.d(context, android.R.color.system_on_surface_dark);
                        long surfaceVariant = W_2.d(context, android.R.color.system_surface_variant_dark);
                        long onSurfaceVariant = W_2.d(context, android.R.color.system_on_surface_variant_dark);
                        long inverseSurface = W_2.d(context, android.R.color.system_surface_light);
                        long inverseOnSurface = W_2.d(context, android.R.color.system_on_surface_light);
                        long outline = W_2.d(context, android.R.color.system_outline_dark);
                        long outlineVariant = W_2.d(context, android.R.color.system_outline_variant_dark);
                        long surfaceBright = W_2.d(context, android.R.color.system_surface_bright_dark);
                        long surfaceDim = W_2.d(context, android.R.color.system_surface_dim_dark);
                        long surfaceContainer = W_2.d(context, android.R.color.system_surface_container_dark);
                        long surfaceContainerHigh = W_2.d(context, android.R.color.system_surface_container_high_dark);
                        long surfaceContainerHighest = W_2.d(context, android.R.color.system_surface_container_highest_dark);
                        long surfaceContainerLow = W_2.d(context, android.R.color.system_surface_container_low_dark);
                        long surfaceContainerLowest = W_2.d(context, android.R.color.system_surface_container_lowest_dark);
                        // Slot layout: the first 19 slots follow the locals, and the 20th repeats
                        // system_primary_dark. Then come the inverse surface pair, four 0L slots,
                        // the outline pair, one more 0L, the surface family with surfaceDim last,
                        // and twelve *_fixed resources read inline. All four dynamic builder calls
                        // share this layout, so any reordering has to be made in each.
                        colorScheme = h_2.a(primary, onPrimary, primaryContainer, onPrimaryContainer, inversePrimary,
                                secondary, onSecondary, secondaryContainer, onSecondaryContainer, tertiary, onTertiary,
                                tertiaryContainer, onTertiaryContainer, background, onBackground, surface, onSurface,
                                surfaceVariant, onSurfaceVariant,
                                W_2.d(context, android.R.color.system_primary_dark), inverseSurface, inverseOnSurface,
                                0L, 0L, 0L, 0L, outline, outlineVariant,
                                0L, surfaceBright, surfaceContainer, surfaceContainerHigh, surfaceContainerHighest,
                                surfaceContainerLow, surfaceContainerLowest, surfaceDim,
                                W_2.d(context, android.R.color.system_primary_fixed),
                                W_2.d(context, android.R.color.system_primary_fixed_dim),
                                W_2.d(context, android.R.color.system_on_primary_fixed),
                                W_2.d(context, android.R.color.system_on_primary_fixed_variant),
                                W_2.d(context, android.R.color.system_secondary_fixed),
                                W_2.d(context, android.R.color.system_secondary_fixed_dim),
                                W_2.d(context, android.R.color.system_on_secondary_fixed),
                                W_2.d(context, android.R.color.system_on_secondary_fixed_variant),
                                W_2.d(context, android.R.color.system_tertiary_fixed),
                                W_2.d(context, android.R.color.system_tertiary_fixed_dim),
                                W_2.d(context, android.R.color.system_on_tertiary_fixed),
                                W_2.d(context, android.R.color.system_on_tertiary_fixed_variant), 331350016, 0);
                    } else {
                        // Below API 34 every color comes from one A0_2 object returned by W_2.c.
                        // The locals below map its single-letter fields to roles, and the light
                        // branch reads different fields for the same roles.
                        A0_2 palette = W_2.c(context);
                        long onTertiaryFixed = palette.P;
                        long primary = palette.x;
                        long onPrimary = palette.A;
                        long primaryContainer = palette.z;
                        long onPrimaryContainer = palette.w;
                        long inversePrimary = palette.y;
                        long secondary = palette.E;
                        long onSecondary = palette.H;
                        long secondaryContainer = palette.G;
                        long onSecondaryContainer = palette.D;
                        long tertiary = palette.L;
                        long onTertiary = palette.O;
                        long tertiaryContainer = palette.N;
                        long onTertiaryContainer = palette.K;
                        long background = palette.s;
                        long onBackground = palette.g;
                        long surfaceVariant = palette.l;
                        // Slots with no palette field of their own reuse earlier values.
                        // Background and onBackground fill the surface and onSurface slots,
                        // primary fills the 20th, and onBackground fills the inverse surface slot.
                        // surfaceVariant fills the outline variant slot, and background fills the
                        // surfaceDim slot. The twelve trailing slots reuse the primary, secondary
                        // and tertiary role values plus palette.B, palette.I and onTertiaryFixed.
                        // The slot the API 34 branch leaves 0L after outlineVariant gets palette.u
                        // here.
                        colorScheme = h_2.a(primary, onPrimary, primaryContainer, onPrimaryContainer, inversePrimary,
                                secondary, onSecondary, secondaryContainer, onSecondaryContainer, tertiary, onTertiary,
                                tertiaryContainer, onTertiaryContainer, background, onBackground, background,
                                onBackground, surfaceVariant, palette.i, primary, onBackground,
                                palette.o, 0L, 0L, 0L, 0L, palette.j, surfaceVariant, palette.u, palette.m, palette.q,
                                palette.p, palette.n, palette.r, palette.t, background,
                                onPrimaryContainer, primary, palette.B, primaryContainer, onSecondaryContainer,
                                secondary, palette.I, secondaryContainer, onTertiaryContainer, tertiary,
                                onTertiaryFixed, tertiaryContainer, 62914560, 0);
                    }
                } else if (sdkInt >= 34) {
                    // This mirrors the dark API 34 branch using *_light resources. The inverse
                    // roles read *_dark resources, for example inverseSurface from
                    // system_surface_dark.
                    long primary = W_2.d(context, android.R.color.system_primary_light);
                    long onPrimary = W_2.d(context, android.R.color.system_on_primary_light);
                    long primaryContainer = W_2.d(context, android.R.color.system_primary_container_light);
                    long onPrimaryContainer = W_2.d(context, android.R.color.system_on_primary_container_light);
                    long inversePrimary = W_2.d(context, android.R.color.system_primary_dark);
                    long secondary = W_2.d(context, android.R.color.system_secondary_light);
                    long onSecondary = W_2.d(context, android.R.color.system_on_secondary_light);
                    long secondaryContainer = W_2.d(context, android.R.color.system_secondary_container_light);
                    long onSecondaryContainer = W_2.d(context, android.R.color.system_on_secondary_container_light);
                    long tertiary = W_2.d(context, android.R.color.system_tertiary_light);
                    long onTertiary = W_2.d(context, android.R.color.system_on_tertiary_light);
                    long tertiaryContainer = W_2.d(context, android.R.color.system_tertiary_container_light);
                    long onTertiaryContainer = W_2.d(context, android.R.color.system_on_tertiary_container_light);
                    long background = W_2.d(context, android.R.color.system_background_light);
                    long onBackground = W_2.d(context, android.R.color.system_on_background_light);
                    long surface = W_2.d(context, android.R.color.system_surface_light);
                    long onSurface = W_2.d(context, android.R.color.system_on_surface_light);
                    long surfaceVariant = W_2.d(context, android.R.color.system_surface_variant_light);
                    long onSurfaceVariant = W_2.d(context, android.R.color.system_on_surface_variant_light);
                    long inverseSurface = W_2.d(context, android.R.color.system_surface_dark);
                    long inverseOnSurface = W_2.d(context, android.R.color.system_on_surface_dark);
                    long outline = W_2.d(context, android.R.color.system_outline_light);
                    long outlineVariant = W_2.d(context, android.R.color.system_outline_variant_light);
                    long surfaceBright = W_2.d(context, android.R.color.system_surface_bright_light);
                    long surfaceDim = W_2.d(context, android.R.color.system_surface_dim_light);
                    long surfaceContainer = W_2.d(context, android.R.color.system_surface_container_light);
                    long surfaceContainerHigh = W_2.d(context, android.R.color.system_surface_container_high_light);
                    long surfaceContainerHighest = W_2.d(context, android.R.color.system_surface_container_highest_light);
                    long surfaceContainerLow = W_2.d(context, android.R.color.system_surface_container_low_light);
                    long surfaceContainerLowest = W_2.d(context, android.R.color.system_surface_container_lowest_light);
                    // Same slot layout as the dark API 34 call, built through h_2.c; the 20th slot
                    // repeats system_primary_light.
                    colorScheme = h_2.c(primary, onPrimary, primaryContainer, onPrimaryContainer, inversePrimary,
                            secondary, onSecondary, secondaryContainer, onSecondaryContainer, tertiary, onTertiary,
                            tertiaryContainer, onTertiaryContainer, background, onBackground, surface, onSurface,
                            surfaceVariant, onSurfaceVariant,
                            W_2.d(context, android.R.color.system_primary_light), inverseSurface, inverseOnSurface,
                            0L, 0L, 0L, 0L, outline, outlineVariant,
                            0L, surfaceBright, surfaceContainer, surfaceContainerHigh, surfaceContainerHighest,
                            surfaceContainerLow, surfaceContainerLowest, surfaceDim,
                            W_2.d(context, android.R.color.system_primary_fixed),
                            W_2.d(context, android.R.color.system_primary_fixed_dim),
                            W_2.d(context, android.R.color.system_on_primary_fixed),
                            W_2.d(context, android.R.color.system_on_primary_fixed_variant),
                            W_2.d(context, android.R.color.system_secondary_fixed),
                            W_2.d(context, android.R.color.system_secondary_fixed_dim),
                            W_2.d(context, android.R.color.system_on_secondary_fixed),
                            W_2.d(context, android.R.color.system_on_secondary_fixed_variant),
                            W_2.d(context, android.R.color.system_tertiary_fixed),
                            W_2.d(context, android.R.color.system_tertiary_fixed_dim),
                            W_2.d(context, android.R.color.system_on_tertiary_fixed),
                            W_2.d(context, android.R.color.system_on_tertiary_fixed_variant), 331350016, 0);
                } else {
                    // The light mapping reads different A0_2 fields from the dark one; for
                    // example, primary is palette.y here but palette.x in the dark branch.
                    A0_2 palette = W_2.c(context);
                    long onTertiaryFixedVariant = palette.N;
                    long primary = palette.y;
                    long onPrimary = palette.v;
                    long primaryContainer = palette.w;
                    long onPrimaryContainer = palette.B;
                    long inversePrimary = palette.x;
                    long secondary = palette.F;
                    long onSecondary = palette.C;
                    long secondaryContainer = palette.D;
                    long onSecondaryContainer = palette.I;
                    long tertiary = palette.M;
                    long onTertiary = palette.J;
                    long tertiaryContainer = palette.K;
                    long onTertiaryContainer = palette.P;
                    long background = palette.b;
                    long onBackground = palette.r;
                    long surfaceVariant = palette.g;
                    // As in the dark palette call, the surface and onSurface slots take background
                    // and onBackground. Here the inverse surface pair takes palette.o and
                    // palette.d, and the surfaceBright slot takes background. The
                    // surfaceContainerHighest slot reuses surfaceVariant.
                    colorScheme = h_2.c(primary, onPrimary, primaryContainer, onPrimaryContainer, inversePrimary,
                            secondary, onSecondary, secondaryContainer, onSecondaryContainer, tertiary, onTertiary,
                            tertiaryContainer, onTertiaryContainer, background, onBackground, background, onBackground,
                            surfaceVariant, palette.l, primary, palette.o, palette.d,
                            0L, 0L, 0L, 0L, palette.k, palette.i, palette.u, background, palette.e, palette.f,
                            surfaceVariant, palette.c, palette.a, palette.h, primaryContainer, inversePrimary,
                            onPrimaryContainer, palette.z, secondaryContainer, palette.E, onSecondaryContainer,
                            palette.G, tertiaryContainer, palette.L, onTertiaryContainer, onTertiaryFixedVariant,
                            62914560, 0);
                }
                // Pairs with the d0 at the start of the dynamic branch and runs after whichever of
                // the four builders produced colorScheme.
                composer2.q(false);
            } else if (darkTheme) {
                // Static fallback path: each side issues its own d0 key and q(false) before taking
                // the shared prebuilt scheme.
                composer2.d0(-1445421340);
                composer2.q(false);
                colorScheme = darkColorScheme;
            } else {
                composer2.d0(-1445420315);
                composer2.q(false);
                colorScheme = lightColorScheme;
            }
            // The scheme, the shared typography and the caller's content are handed to I_2.b
            // together with composer2; content is not invoked directly here.
            I_2.b(colorScheme, null, TypographyTokens.typography, content, composer2, 3456, 2);
        } else {
            // On this path no scheme is computed and content is not passed on; only Y() runs
            // before the ThemeLambda step.
            composer2.Y();
        }
        // If u() returns null nothing is stored; otherwise its d field receives a new ThemeLambda.
        u0_2 scopeUpdate = composer2.u();
        if (scopeUpdate != null) {
            // The lambda captures darkTheme and dynamicColor after any overwrite above. A later
            // call through it therefore passes the configuration-derived values, not necessarily
            // the caller's originals.
            scopeUpdate.d = new ThemeLambda(darkTheme, dynamicColor, content, changed);
        }
    }
}
