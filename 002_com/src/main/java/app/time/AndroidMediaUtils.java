/*
 * Static wrappers around Android framework calls that fetch an autofill id, build audio focus
 * requests and create bitmaps.
 */
package app.time;

import android.graphics.Bitmap;
import android.graphics.ColorSpace;
import android.media.AudioFocusRequest;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.view.autofill.AutofillId;

import app.core.HostView;

public abstract class AndroidMediaUtils {
    public static AutofillId autofillIdOf(HostView view) {
        AutofillId autofillId;
        // The cast goes through Object, so this works only when the HostView instance is also a
        // ViewGroup; otherwise it throws ClassCastException.
        autofillId = ((ViewGroup) (Object) view).getAutofillId();
        return autofillId;
    }

    public static AudioFocusRequest.Builder disallowPauseWhenDucked(AudioFocusRequest.Builder builder) {
        AudioFocusRequest.Builder willPauseWhenDucked;
        // Returns the builder with willPauseWhenDucked set to false, ready for further chaining.
        willPauseWhenDucked = builder.setWillPauseWhenDucked(false);
        return willPauseWhenDucked;
    }

    public static AudioFocusRequest.Builder newAudioFocusBuilder(int focusGain) {
        AudioFocusRequest.Builder builder;
        builder = new AudioFocusRequest.Builder(focusGain);
        return builder;
    }

    public static Bitmap createBitmap(int width, int height, Bitmap.Config config, ColorSpace colorSpace) {
        // No display metrics are passed, and hasAlpha is fixed to true.
        return Bitmap.createBitmap((DisplayMetrics) null, width, height, config, true, colorSpace);
    }
}
