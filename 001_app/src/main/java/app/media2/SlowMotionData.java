/*
 * Metadata entry holding a list of SlowMotionSegment values. Its constructor rejects a list in
 * which a segment starts before the previous one ends, and equality and hashing defer to the list
 * itself.
 */
package app.media2;

import androidx.media3.common.Metadata;

import java.util.ArrayList;

import androidx.media3.common.util.Assertions;

public final class SlowMotionData implements Metadata.Entry {
    public final ArrayList segments;

    /**
     * Stores the given list reference and then checks that each segment starts no earlier than the
     * end of the one just before it. Touching is allowed: [0,1000] then [1000,2000] passes because
     * 1000 < 1000 is false, but [0,1000] then [500,1500] fails. An empty or one-element list
     * always passes.
     */
    public SlowMotionData(
            ArrayList segments) {
        this.segments = segments;
        boolean overlaps = false;
        if (!segments.isEmpty()) {
            long previousEndTimeMs = ((SlowMotionSegment) segments.get(0)).endTimeMs;
            for (int i = 1; i < segments.size(); i++) {
                if (((SlowMotionSegment) segments.get(i)).startTimeMs
                        < previousEndTimeMs) {
                    overlaps = true;
                    break;
                }
                previousEndTimeMs = ((SlowMotionSegment) segments.get(i)).endTimeMs;
            }
        }
        // A failed check throws IllegalArgumentException after the field is already set, so the
        // object is never returned.
        Assertions.checkArgument(!overlaps);
    }

    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || SlowMotionData.class != object.getClass()) {
            return false;
        }
        SlowMotionData slowMotionData = (SlowMotionData) object;
        // List equality is element by element and in order, so the same segments in another order
        // are not equal.
        return this.segments.equals(slowMotionData.segments);
    }

    public final int hashCode() {
        return this.segments.hashCode();
    }

    public final String toString() {
        return "SlowMotion: segments=" + this.segments;
    }
}
