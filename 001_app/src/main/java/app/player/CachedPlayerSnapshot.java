/*
 * Immutable record of player timing: current time and duration as doubles, an ad flag, and ad
 * position and duration as longs. The no-argument constructor gives zeros and false, and equals
 * and hashCode cover all five fields.
 */
package app.player;

public final class CachedPlayerSnapshot {

    public final double currentTimeSec;

    public final double durationSec;

    public final boolean isPlayingAd;

    public final long adPositionMs;

    public final long adDurationMs;

    public CachedPlayerSnapshot() {
        this(0.0d, 0.0d, false, 0L, 0L);
    }

    public CachedPlayerSnapshot(double currentTimeSec, double durationSec, boolean isPlayingAd, long adPositionMs, long adDurationMs) {
        this.currentTimeSec = currentTimeSec;
        this.durationSec = durationSec;
        this.isPlayingAd = isPlayingAd;
        this.adPositionMs = adPositionMs;
        this.adDurationMs = adDurationMs;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof CachedPlayerSnapshot)) {
            return false;
        }
        CachedPlayerSnapshot cachedPlayerSnapshot = (CachedPlayerSnapshot) other;
        // The doubles compare through Double.compare, so NaN equals NaN and 0.0 differs from -0.0,
        // which keeps equals consistent with hashCode.
        return Double.compare(this.currentTimeSec, cachedPlayerSnapshot.currentTimeSec) == 0 && Double.compare(this.durationSec, cachedPlayerSnapshot.durationSec) == 0 && this.isPlayingAd == cachedPlayerSnapshot.isPlayingAd && this.adPositionMs == cachedPlayerSnapshot.adPositionMs && this.adDurationMs == cachedPlayerSnapshot.adDurationMs;
    }

    @Override
    public final int hashCode() {
        // Standard 31-multiplier fold in field order, with the last field added unmultiplied and
        // int overflow wrapping. For the default instance every field hash is 0 except that of
        // false, which is 1237, so the result is 1237 × 31 × 31 = 1188757.
        int result = Double.hashCode(this.currentTimeSec) * 31;
        int combined = (((((result + Double.hashCode(this.durationSec)) * 31) + Boolean.hashCode(this.isPlayingAd)) * 31) + Long.hashCode(this.adPositionMs)) * 31;
        return Long.hashCode(this.adDurationMs) + combined;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("CachedPlayerSnapshot(currentTimeSec=");
        sb.append(this.currentTimeSec);
        sb.append(", durationSec=");
        sb.append(this.durationSec);
        sb.append(", isPlayingAd=");
        sb.append(this.isPlayingAd);
        sb.append(", adPositionMs=");
        sb.append(this.adPositionMs);
        sb.append(", adDurationMs=");
        return sb.append(this.adDurationMs).append(")").toString();
    }
}
