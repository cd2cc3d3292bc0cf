// Stand-in for Google TV ads' (tv-ads, not served) launcher detection in atv_ads_framework.
package com.google.android.gms.internal.atv_ads_framework;

import android.content.Context;
import android.content.pm.PackageManager;

public final class zzad {

    static final String LAUNCHER_X = "com.google.android.apps.tv.launcherx";
    static final String TV_RECOMMENDATIONS = "com.google.android.tvrecommendations";
    static final String LEANBACK_LAUNCHER = "com.google.android.leanbacklauncher";

    private zzad() {}

    /** Detects the launcher; a package manager failure gives UNKNOWN. */
    public static zza zza(Context context) {
        try {
            return zzc(context);
        } catch (RuntimeException e) {
            return zza.UNKNOWN;
        }
    }

    /** Detects the launcher; throws when the package manager can't be queried. */
    public static zza zzc(Context context) {
        PackageManager pm = context.getPackageManager();
        if (isInstalled(pm, LAUNCHER_X)) {
            return zza.LAUNCHER_X;
        }
        if (isInstalled(pm, TV_RECOMMENDATIONS)) {
            return isInstalled(pm, LEANBACK_LAUNCHER) ? zza.TV_LAUNCHER : zza.TV_RECOMMENDATIONS;
        }
        return isInstalled(pm, LEANBACK_LAUNCHER) ? zza.LAUNCHER_NOT_SUPPORTED : zza.NO_LAUNCHER;
    }

    private static boolean isInstalled(PackageManager pm, String packageName) {
        try {
            pm.getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
