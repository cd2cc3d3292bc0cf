/*
 * Static helpers that set autofill attributes on a View or ViewStructure, tell an AutofillManager
 * that a virtual child was exited, and build one-shot VibrationEffect instances.
 */
package app.bridge2;


import android.os.VibrationEffect;
import android.text.InputType;
import android.view.View;
import android.view.ViewStructure;
import android.view.autofill.AutofillManager;

public abstract class HapticEffects {

    /**
     * Marks the view so the autofill framework includes it. The cast through Object leaves the
     * argument unchanged.
     */
    public static void setImportantForAutofill2(View container) {
        ((View) (Object) container).setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_YES);
    }

    public static void setPasswordInputType(ViewStructure structure) {
        structure.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
    }

    /**
     * virtualId names the child inside the container whose autofill focus is being left.
     */
    public static void notifyAutofillExited(AutofillManager autofillManager, View container, int virtualId) {
        autofillManager.notifyViewExited((View) (Object) container, virtualId);
    }

    /**
     * Each effect is VibrationEffect.createOneShot with a duration in milliseconds and an
     * amplitude from 1 to 255, or DEFAULT_AMPLITUDE to let the device choose. For example, this
     * one vibrates for 15 ms at amplitude 25.
     */
    public static VibrationEffect softTap() {
        return VibrationEffect.createOneShot(15, 25);
    }

    public static VibrationEffect lightTap() {
        return VibrationEffect.createOneShot(15, 67);
    }

    public static VibrationEffect mediumPulse() {
        return VibrationEffect.createOneShot(30, VibrationEffect.DEFAULT_AMPLITUDE);
    }

    public static VibrationEffect strongTap() {
        return VibrationEffect.createOneShot(10, 125);
    }

    public static VibrationEffect microTick() {
        return VibrationEffect.createOneShot(1, 70);
    }

    public static VibrationEffect minimalPulse() {
        return VibrationEffect.createOneShot(5, VibrationEffect.DEFAULT_AMPLITUDE);
    }

    public static VibrationEffect shortPulse() {
        return VibrationEffect.createOneShot(10, VibrationEffect.DEFAULT_AMPLITUDE);
    }

}
