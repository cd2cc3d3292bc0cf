/*
 * Static wrappers over newer Android APIs: typed Parcelable lookups for credential results in
 * Intents and Bundles, package-info flags, line-break and boring-layout text helpers, and
 * back-gesture dispatch for activities and dialogs. Each method forwards its arguments to a single
 * platform call, keeping no state and needing no call order.
 */
package compat;

import ui.BaseActivity;
import ui.AuthClient;
import navigation.PlayerEventListener;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.text.LineBreakConfig;
import android.net.Uri;
import android.os.Bundle;
import android.text.BoringLayout;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextDirectionHeuristic;
import android.text.TextPaint;
import android.text.TextUtils;
import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

public abstract class CompatUtils {
    public static Object getBeginGetCredentialResponse(Intent intent, Class cls) {
        // Uses the typed getParcelableExtra overload from API 33, which returns null when the
        // extra is absent or not of class cls; the other credential getters work the same way.
        return intent.getParcelableExtra("android.service.credentials.extra.BEGIN_GET_CREDENTIAL_RESPONSE", cls);
    }

    public static Object getCreateCredentialException(Intent intent, Class cls) {
        return intent.getParcelableExtra("android.service.credentials.extra.CREATE_CREDENTIAL_EXCEPTION", cls);
    }

    public static Object getCreateCredentialResponse(Intent intent, Class cls) {
        return intent.getParcelableExtra("android.service.credentials.extra.CREATE_CREDENTIAL_RESPONSE", cls);
    }

    public static Object getGetCredentialException(Intent intent, Class cls) {
        return intent.getParcelableExtra("android.service.credentials.extra.GET_CREDENTIAL_EXCEPTION", cls);
    }

    public static Object getGetCredentialResponse(Intent intent, Class cls) {
        return intent.getParcelableExtra("android.service.credentials.extra.GET_CREDENTIAL_RESPONSE", cls);
    }

    public static Object getProfilePictureUri(Bundle bundle) {
        // Same typed lookup on a Bundle; it returns null if the profile picture key is missing or
        // holds no Uri.
        return bundle.getParcelable("com.google.android.libraries.identity.googleid.BUNDLE_KEY_PROFILE_PICTURE_URI", Uri.class);
    }

    public static Object getProviderData(Bundle bundle) {
        return bundle.getParcelable("androidx.identitycredentials.BUNDLE_KEY_PROVIDER_DATA", Intent.class);
    }

    public static PackageManager.PackageInfoFlags getDefaultPackageInfoFlags() {
        // Zero flags ask for the default PackageInfo content with no optional sections.
        return PackageManager.PackageInfoFlags.of(0L);
    }

    public static void setLineBreakConfig(StaticLayout.Builder builder, LineBreakConfig lineBreakConfig) {
        builder.setLineBreakConfig(lineBreakConfig);
    }

    public static LineBreakConfig.Builder newLineBreakConfigBuilder() {
        return new LineBreakConfig.Builder();
    }

    public static BoringLayout.Metrics isBoring(CharSequence charSequence, TextPaint textPaint, TextDirectionHeuristic textDirectionHeuristic) {
        // Returns null when the text is not boring. The trailing true turns on fallback line
        // spacing, and null makes the platform allocate new Metrics instead of filling an existing
        // one.
        return BoringLayout.isBoring(charSequence, textPaint, textDirectionHeuristic, true, null);
    }

    public static BoringLayout newBoringLayout(CharSequence charSequence, TextPaint textPaint, int i, Layout.Alignment alignment, BoringLayout.Metrics metrics, boolean z, TextUtils.TruncateAt truncateAt, int i2) {
        // A spacing multiplier of 1.0 and an extra of 0.0 keep the font's natural line height, and
        // the final true enables fallback line spacing.
        return new BoringLayout(charSequence, textPaint, i, alignment, 1.0f, 0.0f, metrics, z, truncateAt, i2, true);
    }

    public static OnBackInvokedDispatcher getActivityBackDispatcher(BaseActivity activity) {
        // activity must be an Activity at runtime or the cast throws ClassCastException.
        return ((Activity) activity).getOnBackInvokedDispatcher();
    }

    public static OnBackInvokedDispatcher getDialogBackDispatcher(AuthClient authClient) {
        // The cast through Object lets this compile; at runtime authClient must be a Dialog or a
        // ClassCastException is thrown.
        return ((Dialog) (Object) authClient).getOnBackInvokedDispatcher();
    }

    public static void registerBackCallback(OnBackInvokedDispatcher onBackInvokedDispatcher, PlayerEventListener listener) {
        // 1000000 is the platform's overlay priority, so this callback runs before
        // default-priority ones; listener must implement OnBackInvokedCallback or the cast fails.
        onBackInvokedDispatcher.registerOnBackInvokedCallback(1000000, (OnBackInvokedCallback) listener);
    }
}
