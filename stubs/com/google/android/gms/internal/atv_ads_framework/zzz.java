// Stand-in for Google TV ads' (tv-ads, not served) builder of the signal-collection event in atv_ads_framework.
package com.google.android.gms.internal.atv_ads_framework;

public final class zzz {
    private zzx error;

    public zzz zzb(zzx error) {
        this.error = error;
        return this;
    }

    public Object zzi() {
        return new zzaa(error);
    }
}
