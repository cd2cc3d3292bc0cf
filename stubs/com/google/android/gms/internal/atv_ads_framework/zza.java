// Stand-in for Google TV ads' (tv-ads, not served) launcher type enum in atv_ads_framework.
package com.google.android.gms.internal.atv_ads_framework;

/** The TV launcher found on the device, which decides where the ad controls menu opens. */
public enum zza {
    TV_RECOMMENDATIONS,
    LAUNCHER_X,
    TV_LAUNCHER,
    LAUNCHER_NOT_SUPPORTED,
    NO_LAUNCHER,
    UNKNOWN
}
