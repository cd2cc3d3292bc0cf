/*
 * Defines fixed colors as packed longs that Compose's ColorKt.Color builds from ARGB hex literals,
 * all computed once in the static initializer. ColorSchemeProvider reads primary, onPrimary,
 * primaryContainer, secondary, onSecondary and secondaryContainer from here to build its fallback
 * schemes.
 */
package ui.theme;

import androidx.compose.ui.graphics.ColorKt;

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
        // Each literal is 0xAARRGGBB with alpha in the top byte. So 0xFFD0BCFF is opaque, while
        // inverseSurface's 0x8CF1F1F1 keeps color F1F1F1 at partial alpha.
        primary = ColorKt.Color(0xFFD0BCFFL);
        onPrimary = ColorKt.Color(0xFFCCC2DCL);
        primaryContainer = ColorKt.Color(0xFFEFB8C8L);
        secondary = ColorKt.Color(0xFF6650A4L);
        onSecondary = ColorKt.Color(0xFF625B71L);
        secondaryContainer = ColorKt.Color(0xFF7D5260L);
        tertiary = ColorKt.Color(0xFFE10600L);
        onTertiary = ColorKt.Color(0xFFB9BBC3L);
        ColorKt.Color(0xFF9A9A9AL);
        // background, surface and surfaceVariant are separate fields holding the same opaque
        // F1F1F1, so editing one literal leaves the other two unchanged. The same holds for
        // outline and inverseOnSurface, which share 0D0D0D.
        background = ColorKt.Color(0xFFF1F1F1L);
        surface = ColorKt.Color(0xFFF1F1F1L);
        onSurface = ColorKt.Color(0xFF555555L);
        ColorKt.Color(0x33E10600);
        onSecondaryContainer = ColorKt.Color(0xFFFFFFFFL);
        error = ColorKt.Color(0x14F1F1F1);
        outline = ColorKt.Color(0xFF0D0D0DL);
        surfaceVariant = ColorKt.Color(0xFFF1F1F1L);
        ColorKt.Color(0xFFF1F1F1L);
        inverseSurface = ColorKt.Color(0x8CF1F1F1L);
        ColorKt.Color(0xB3FFFF00L);
        scrim = ColorKt.Color(0xDEF1F1F1L);
        shadow = ColorKt.Color(0xB5F1F1F1L);
        inverseOnSurface = ColorKt.Color(0xFF0D0D0DL);
        transparent = ColorKt.Color(0x21F1F1F1);
        disabled = ColorKt.Color(0xDE0D0D0DL);
        disabledContainer = ColorKt.Color(0x21F1F1F1);
        // Hover and the fields after it alias white or earlier tokens, so they
        // are assigned only after those tokens exist.
        hover = ColorKt.Color(0xFFFFFFFFL);
        // The alias chain resolves as selected to focus to hover, which is opaque white, so all
        // three hold 0xFFFFFFFF. pressed copies tertiary's E10600 value.
        focus = ColorTokens.hover;
        pressed = ColorTokens.tertiary;
        dragged = ColorKt.Color(0x9E0D0D0DL);
        selected = ColorTokens.focus;
    }
}
