package ui.theme;

import s0.o_2;
import s0.t;

/**
 * Fixed ARGB colors used when dynamic color is off or below API 31; each hex literal is
 * 0xAARRGGBB, so 0xFFD0BCFF is opaque and 0x33E10600 has alpha 0x33 (about 20%).
 */
public abstract class ColorTokens {
    public static final long primary;
    public static final long onPrimary;
    public static final long primaryContainer;

    public static final long secondary;
    public static final long onSecondary;
    public static final long secondaryContainer;

    public static final long tertiary;
    public static final long onTertiary;

    public static final long background;

    public static final long surface;
    public static final long error;

    public static final long outline;
    public static final long surfaceVariant;
    public static final long onSurface;
    public static final long inverseSurface;
    public static final long onSecondaryContainer;
    public static final long scrim;
    public static final long shadow;
    public static final long inverseOnSurface;

    public static final long transparent;

    public static final long disabled;
    public static final long disabledContainer;
    public static final long hover;
    public static final long focus;
    public static final long pressed;
    public static final long selected;
    public static final long dragged;

    static {
        int index;
        primary = o_2.c(0xFFD0BCFFL);
        onPrimary = o_2.c(0xFFCCC2DCL);
        primaryContainer = o_2.c(0xFFEFB8C8L);
        secondary = o_2.c(0xFF6650A4L);
        onSecondary = o_2.c(0xFF625B71L);
        secondaryContainer = o_2.c(0xFF7D5260L);
        tertiary = o_2.c(0xFFE10600L);
        onTertiary = o_2.c(0xFFB9BBC3L);
        // Result discarded; the call runs only for its effect, and removing it leaves the assigned
        // fields unchanged.
        o_2.c(0xFF9A9A9AL);
        background = o_2.c(0xFFF1F1F1L);
        surface = o_2.c(0xFFF1F1F1L);
        onSurface = o_2.c(0xFF555555L);
        // The b overload takes an int ARGB value where c takes a long; the alpha byte leads in
        // both.
        o_2.b(0x33E10600);
        onSecondaryContainer = o_2.c(0xFFFFFFFFL);
        error = o_2.b(0x14F1F1F1);
        outline = o_2.c(0xFF0D0D0DL);
        surfaceVariant = o_2.c(0xFFF1F1F1L);
        o_2.c(0xFFF1F1F1L);
        inverseSurface = o_2.c(0x8CF1F1F1L);
        o_2.c(0xB3FFFF00L);
        scrim = o_2.c(0xDEF1F1F1L);
        shadow = o_2.c(0xB5F1F1F1L);
        inverseOnSurface = o_2.c(0xFF0D0D0DL);
        transparent = o_2.b(0x21F1F1F1);
        disabled = o_2.c(0xDE0D0D0DL);
        disabledContainer = o_2.b(0x21F1F1F1);
        // Read but never used; hover and the fields after it alias t.d or earlier tokens, so they
        // are assigned only after those tokens exist.
        index = t.i;
        hover = t.d;
        // focus, selected and hover share one value, so changing hover changes all three.
        focus = ColorTokens.hover;
        // pressed reuses tertiary; tertiary must be assigned above this line.
        pressed = ColorTokens.tertiary;
        dragged = o_2.c(0x9E0D0D0DL);
        selected = ColorTokens.focus;
    }
}
