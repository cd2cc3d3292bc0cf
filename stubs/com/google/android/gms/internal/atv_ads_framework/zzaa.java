// Stand-in for Google TV ads' (tv-ads, not served) signal-collection event message in atv_ads_framework.
package com.google.android.gms.internal.atv_ads_framework;

public final class zzaa {
    public final zzx error;

    zzaa(zzx error) {
        this.error = error;
    }

    public static zzz zza() {
        return new zzz();
    }

    @Override
    public String toString() {
        return "SignalsEvent{error=" + error + "}";
    }
}
