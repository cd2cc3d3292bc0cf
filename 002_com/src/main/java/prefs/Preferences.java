/*
 * Static slots default to null, so any read before they are assigned gets null.
 */
package prefs;

import android.content.SharedPreferences;

/**
 * The SDK's local preferences ("clasp_local_preferences") and their editor, opened at SDK init.
 */
public final class Preferences {
    public static SharedPreferences sharedPreferences;
    public static SharedPreferences.Editor editor;

    private Preferences() {}
}
