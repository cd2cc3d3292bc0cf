/*
 * Immutable value of a start time and a duration, with equality, hashing and a text form over both
 * fields.
 */
package app.rum.metrics;



public final class Timing {
    public final long duration;
    public final long startTime;

    /**
     * Arguments come start first, then duration. Both are longs, so swapping them compiles
     * unnoticed.
     */
    public Timing(long startTime, long duration) {
        this.startTime = startTime;
        this.duration = duration;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Timing)) {
            return false;
        }
        Timing timing = (Timing) obj;
        return this.startTime == timing.startTime && this.duration == timing.duration;
    }

    @Override
    public final int hashCode() {
        // For example, startTime 2 and duration 5 hash to 5 + 2 * 31 = 67.
        return Long.hashCode(this.duration) + (Long.hashCode(this.startTime) * 31);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("Timing(startTime=");
        sb.append(this.startTime);
        sb.append(", duration=");
        return sb.append(this.duration).append(")").toString();
    }
}
