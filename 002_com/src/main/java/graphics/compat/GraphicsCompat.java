/*
 * Static one-line wrappers that set, clear or fetch a single value on BitmapFactory.Options
 * color-space fields, Paint font variation settings or StaticLayout justification, with no shared
 * state and no call order.
 */
package graphics.compat;

import android.graphics.BitmapFactory;
import android.graphics.ColorSpace;
import android.graphics.Paint;
import android.text.StaticLayout;

// Thin wrappers around newer graphics and text APIs.
public abstract class GraphicsCompat {

    // BitmapFactory.Options.outColorSpace (android.graphics.ColorSpace)
    public static void clearOutColorSpace(final BitmapFactory.Options options) {
        options.outColorSpace = null;
    }

    public static void clearOutConfig(final BitmapFactory.Options options) {
        options.outConfig = null;
    }

    /**
     * ColorSpace.get hands back the platform's shared sRGB instance, so repeated calls do not
     * allocate.
     */
    public static ColorSpace getSrgbColorSpace() {
        return ColorSpace.get(ColorSpace.Named.SRGB);
    }

    public static void clearPreferredColorSpace(final BitmapFactory.Options options) {
        options.inPreferredColorSpace = null;
    }

    public static void setPreferredColorSpace(final BitmapFactory.Options options, final ColorSpace colorSpace) {
        options.inPreferredColorSpace = colorSpace;
    }

    public static void clearFontVariationSettings(final Paint fontPaint) {
        // Passing null removes any variation settings from the paint.
        fontPaint.setFontVariationSettings(null);
    }

    public static void setFontVariationSettings(final Paint fontPaint, final String fontVariationSettings) {
        fontPaint.setFontVariationSettings(fontVariationSettings);
    }

    public static void setJustificationMode(final StaticLayout.Builder builder, final int justificationMode) {
        builder.setJustificationMode(justificationMode);
    }
}
