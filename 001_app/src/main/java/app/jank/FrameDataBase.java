/*
 * Extends the frame record with the CPU duration, and widens equality and hashing to include it.
 */
package app.jank;

import java.util.List;

/**
 * Frame data that also carries the CPU duration of the frame, in nanoseconds.
 */
public class FrameDataBase extends FrameData {
    public long frameDurationCpuNanos;

    public FrameDataBase(List states) {
        super(states);
    }

    @Override
    public boolean equals(Object obj) {
        // Only another FrameDataBase with the same base fields and the same CPU duration counts as
        // equal.
        return (obj instanceof FrameDataBase) && super.equals(obj) && this.frameDurationCpuNanos == ((FrameDataBase) obj).frameDurationCpuNanos;
    }

    @Override
    public int hashCode() {
        return super.hashCode() * 31 + Long.hashCode(this.frameDurationCpuNanos);
    }
}
