// Stand-in for Google TV ads' (tv-ads, not served) ad-controls event message in atv_ads_framework.
package com.google.android.gms.internal.atv_ads_framework;

/** An ad-controls event: what was shown (zza), the outcome (zzc) and the failure reason (zzb). */
public final class zzn {
    public final int action;
    public final int outcome;
    public final int reason;

    private zzn(int action, int outcome, int reason) {
        this.action = action;
        this.outcome = outcome;
        this.reason = reason;
    }

    public static zzm zza() {
        return new zzm();
    }

    @Override
    public String toString() {
        return "AdControlsEvent{action=" + action + ", outcome=" + outcome + ", reason=" + reason + "}";
    }

    /** Builder of zzn. */
    public static final class zzm {
        private int action;
        private int outcome;
        private int reason;

        public zzm zza(int action) {
            this.action = action;
            return this;
        }

        public zzm zzb(int reason) {
            this.reason = reason;
            return this;
        }

        public zzm zzc(int outcome) {
            this.outcome = outcome;
            return this;
        }

        public Object zzi() {
            return new zzn(action, outcome, reason);
        }
    }
}
