/*
 * Builds the device identifier string sent with config requests: the static prefix, a colon, then
 * either the Android secure ID or a fresh random UUID.
 */
package app.config3;

import config.ConfigDb;

import android.content.Context;
import android.provider.Settings;

import java.util.UUID;

import app.config2.ConfigManager2;

import logging.Logger2;

public abstract class DeviceId {
    public static String prefix = null;

    static {
        "0123456789ABCDEF".toCharArray();
    }

    // Joins the prefix with the Android ID, or with a random UUID when no context is available.
    public static String getDeviceId() {
        Context context;
        // The Android ID is used only once ConfigManager2 holds a config. Otherwise every call
        // returns a different random UUID, so callers should not expect a stable value before
        // then.
        if (ConfigManager2.getInstance().config != null) {
            context = ConfigDb.appContext;
        } else {
            context = null;
        }
        String id;
        if (context != null) {
            id = Settings.Secure.getString(context.getContentResolver(), "android_id");
            Logger2.trace("b", "Android ID = " + id);
        } else {
            id = UUID.randomUUID().toString();
        }
        // If prefix is still null, string concatenation yields a result that starts with the text
        // null.
        return prefix + ":" + id;
    }
}
