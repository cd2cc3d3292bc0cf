/*
 * Immutable time range in milliseconds paired with an int speed divisor. The constructor enforces
 * start strictly before end, and value equality covers all three fields.
 */
package app.media2;

import java.util.Locale;
import java.util.Objects;

import androidx.media3.common.util.Assertions;

public final class SlowMotionSegment {
    public final long startTimeMs;
    public final long endTimeMs;
    public final int speedDivisor;

    /**
     * speedDivisor comes first in the argument list. The strict check throws
     * IllegalArgumentException for a zero-length range such as (2, 500, 500) and for a reversed
     * one. The divisor itself is not checked.
     */
    public SlowMotionSegment(int speedDivisor, long startTimeMs, long endTimeMs) {
        Assertions.checkArgument(startTimeMs < endTimeMs);
        this.startTimeMs = startTimeMs;
        this.endTimeMs = endTimeMs;
        this.speedDivisor = speedDivisor;
    }

    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || SlowMotionSegment.class != object.getClass()) {
            return false;
        }
        SlowMotionSegment slowMotionSegment = (SlowMotionSegment) object;
        if (this.startTimeMs == slowMotionSegment.startTimeMs
                && this.endTimeMs == slowMotionSegment.endTimeMs
                && this.speedDivisor == slowMotionSegment.speedDivisor) {
            return true;
        }
        return false;
    }

    public final int hashCode() {
        // Objects.hash boxes the three values, and it covers the same fields that equals compares.
        return Objects.hash(this.startTimeMs, this.endTimeMs, this.speedDivisor);
    }

    public final String toString() {
        Locale locale = Locale.US;
        return "Segment: startTimeMs="
                + this.startTimeMs
                + ", endTimeMs="
                + this.endTimeMs
                + ", speedDivisor="
                + this.speedDivisor;
    }
}
