package app.compat2;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Picture;
import android.graphics.drawable.Icon;
import android.icu.text.DecimalFormatSymbols;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.PrecomputedText;
import android.view.DisplayCutout;
import android.view.ViewConfiguration;
import android.widget.TextView;

import java.util.List;
import java.util.concurrent.Executor;



/**
 * Thin wrappers over platform methods that first appeared in API 28. Callers must check the SDK
 * level before calling, because these methods do not exist on older devices.
 */
public abstract class PlatformApi {
    /**
     * Messages from an async handler are not held back by synchronization barriers, so they can
     * run ahead of pending layout and drawing.
     */
    public static Handler createAsyncHandler(Looper looper) {
        return Handler.createAsync(looper);
    }

    /**
     * Makes the same call as createAsyncHandler.
     */
    public static Handler createAsyncHandlerCompat(Looper looper) {
        return Handler.createAsync(looper);
    }

    public static Bitmap createBitmapFromPicture(Picture picture) {
        return Bitmap.createBitmap(picture);
    }

    public static List getBoundingRects(DisplayCutout displayCutout) {
        return displayCutout.getBoundingRects();
    }

    public static String[] getDigitStrings(DecimalFormatSymbols decimalFormatSymbols) {
        return decimalFormatSymbols.getDigitStrings();
    }

    public static long getLongVersionCode(PackageInfo packageInfo) {
        return packageInfo.getLongVersionCode();
    }

    public static Executor getMainExecutor(Context context) {
        return context.getMainExecutor();
    }

    /**
     * obj must be an Icon, or the cast throws ClassCastException. getResId and getResPackage are
     * valid only for resource icons and getUri only for URI icons; check getIconType first.
     */
    public static int getIconResId(Object obj) {
        return ((Icon) obj).getResId();
    }

    public static String getIconResPackage(Object obj) {
        return ((Icon) obj).getResPackage();
    }

    /**
     * Each inset is in pixels and gives the area to avoid on that edge.
     */
    public static int getSafeInsetBottom(DisplayCutout displayCutout) {
        return displayCutout.getSafeInsetBottom();
    }

    public static int getSafeInsetLeft(DisplayCutout displayCutout) {
        return displayCutout.getSafeInsetLeft();
    }

    public static int getSafeInsetRight(DisplayCutout displayCutout) {
        return displayCutout.getSafeInsetRight();
    }

    public static int getSafeInsetTop(DisplayCutout displayCutout) {
        return displayCutout.getSafeInsetTop();
    }

    public static int getScaledHoverSlop(ViewConfiguration viewConfiguration) {
        return viewConfiguration.getScaledHoverSlop();
    }

    public static PrecomputedText.Params getTextMetricsParams(TextView textMetricsHolder) {
        return textMetricsHolder.getTextMetricsParams();
    }

    public static int getIconType(Object obj) {
        return ((Icon) obj).getType();
    }

    public static Uri getIconUri(Object obj) {
        return ((Icon) obj).getUri();
    }

    /**
     * The height is in pixels, from the top of the view to the first baseline.
     */
    public static void setFirstBaselineToTopHeight(TextView textView, int i2) {
        textView.setFirstBaselineToTopHeight(i2);
    }

    public static boolean shouldShowMenuShortcutsWhenKeyboardPresent(ViewConfiguration viewConfiguration) {
        return viewConfiguration.shouldShowMenuShortcutsWhenKeyboardPresent();
    }
}
