/*
 * Loading this class sets DEFAULT to 0, creates an ARGB color and calls Palette.load.
 */
package app.ui;

import app.graphics.ColorFactory;
import app.palette.Palette;

public abstract class ColorDefaults {
    public static final int DEFAULT;

    static {
        DEFAULT = 0;
        ColorFactory.fromArgb(4284900966L);
        Palette.load();
    }
}
