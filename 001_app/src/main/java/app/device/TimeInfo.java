/*
 * Immutable record of a device time, a server time and a server offset kept in both nanoseconds
 * and milliseconds. Equality, hashing and the text form cover all four fields.
 */
package app.device;

public final class TimeInfo {
    /**
     * Shared instance with every field zero.
     */
    public static final TimeInfo ZERO = new TimeInfo(0, 0, 0, 0);
    public final long deviceTimeNs;
    public final long serverTimeNs;
    public final long serverTimeOffsetNs;
    public final long serverTimeOffsetMs;

    /**
     * Stores all four values as given. The millisecond offset is not derived from the nanosecond
     * one, so callers must keep the two consistent.
     */
    public TimeInfo(long deviceTimeNs, long serverTimeNs, long serverTimeOffsetNs, long serverTimeOffsetMs) {
        this.deviceTimeNs = deviceTimeNs;
        this.serverTimeNs = serverTimeNs;
        this.serverTimeOffsetNs = serverTimeOffsetNs;
        this.serverTimeOffsetMs = serverTimeOffsetMs;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return (obj instanceof TimeInfo) &&
                this.deviceTimeNs == ((TimeInfo) obj).deviceTimeNs &&
                this.serverTimeNs == ((TimeInfo) obj).serverTimeNs &&
                this.serverTimeOffsetNs == ((TimeInfo) obj).serverTimeOffsetNs &&
                this.serverTimeOffsetMs == ((TimeInfo) obj).serverTimeOffsetMs;
    }

    @Override
    public final int hashCode() {
        // Combines the four field hashes in declaration order with multiplier 31. For deviceTimeNs
        // 1, serverTimeNs 2 and zero offsets: (1*31+2)*31 = 1023, then 1023*31 = 31713, plus 0
        // gives 31713.
        int result = (Long.hashCode(deviceTimeNs) * 31 + Long.hashCode(serverTimeNs)) * 31;
        result = (result + Long.hashCode(serverTimeOffsetNs)) * 31;
        return result + Long.hashCode(serverTimeOffsetMs);
    }

    @Override
    public final String toString() {
        return "TimeInfo(deviceTimeNs="
                + deviceTimeNs
                + ", serverTimeNs="
                + serverTimeNs
                + ", serverTimeOffsetNs="
                + serverTimeOffsetNs
                + ", serverTimeOffsetMs="
                + serverTimeOffsetMs
                + ")";
    }
}
