/*
 * Static helper around SdkExtensions.getExtensionVersion, which needs API 30 or later on the
 * device.
 */
package app.compat2;

import android.os.ext.SdkExtensions;

/**
 * Reads the SDK extension level of the device (API 30+).
 */
final class ExtensionVersions {
    private ExtensionVersions() {
    }

    static int checkVersion(int extension) {
        return SdkExtensions.getExtensionVersion(extension);
    }
}
