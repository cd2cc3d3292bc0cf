/*
 * Static wrappers over platform calls available from API 26, in a class with no instance members.
 */
package compat;

import android.content.pm.PackageInfo;
import android.os.VibrationEffect;
import android.webkit.WebView;

/**
 * API 26 helpers of the overlay SDK: the installed WebView package and the vibration effects of
 * the bridge's "vibrate" event and of a heavy impact on a vibrator with amplitude control.
 */
public abstract class VibrationEffectsCompat {

    /** The WebView provider package in use, or null when none is installed or enabled. */
    public static PackageInfo getCurrentWebViewPackage() {
        return WebView.getCurrentWebViewPackage();
    }

    /** A plain vibration at the device's default strength. */
    public static VibrationEffect defaultVibration() {
        // createOneShot takes the length in milliseconds, here 300, and an amplitude;
        // DEFAULT_AMPLITUDE leaves the strength to the device.
        return VibrationEffect.createOneShot(300, VibrationEffect.DEFAULT_AMPLITUDE);
    }

    /** A short tap at full strength, the heavy step above HapticEffects.lightTap and softTap. */
    public static VibrationEffect heavyAmplitude() {
        // The effect lasts 15 ms at amplitude 255, the top of the 1 to 255 range that
        // createOneShot accepts.
        return VibrationEffect.createOneShot(15, 255);
    }
}
