package app.compat2;

import android.os.Build;

public abstract class CompatFlags {
    public static final int BASE = 0;

    static {
        int sdkInt = Build.VERSION.SDK_INT;
        if (sdkInt >= 30) {
            ExtensionVersions.checkVersion(30);
        }
        if (sdkInt >= 30) {
            ExtensionVersions.checkVersion(31);
        }
        if (sdkInt >= 30) {
            ExtensionVersions.checkVersion(33);
        }
        if (sdkInt >= 30) {
            ExtensionVersions.checkVersion(1000000);
        }
    }
}
