/*
 * Maps heavy to heavy click, medium to click and light to tick; VibrationEffect.createPredefined
 * needs API 29, so callers must check the SDK level first.
 */
package haptics;

import android.os.VibrationEffect;

/**
 * The platform's predefined click effects (API 29) for the bridge's impact styles.
 */
public abstract class PredefinedHaptics {

    public static VibrationEffect heavy() {
        return VibrationEffect.createPredefined(VibrationEffect.EFFECT_HEAVY_CLICK);
    }

    public static VibrationEffect light() {
        return VibrationEffect.createPredefined(VibrationEffect.EFFECT_TICK);
    }

    public static VibrationEffect medium() {
        return VibrationEffect.createPredefined(VibrationEffect.EFFECT_CLICK);
    }
}
