// Stand-in for Google TV ads' (tv-ads, not served) signal-collection error kinds in atv_ads_framework.
package com.google.android.gms.internal.atv_ads_framework;

public enum zzx {
    zza,
    /** Reading the launcher signals failed. */
    zzb
}
