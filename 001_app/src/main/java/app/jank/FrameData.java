/*
 * A mutable per-frame record compared by value: equals and hashCode cover all four fields,
 * including the state list.
 */
package app.jank;

import java.util.List;

/**
 * Timing of one frame: start, UI-thread duration, whether it was janky, and the states active
 * during it. The fields are refilled for every frame.
 */
public class FrameData {
    public long frameStartNanos;
    public long frameDurationUiNanos;
    public boolean isJank;
    /**
     * The reference is final but the list itself can still change. Equality compares the list
     * element by element.
     */
    public final List states;

    public FrameData(List states) {
        this.states = states;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FrameData)) {
            return false;
        }
        FrameData other = (FrameData) obj;
        return this.frameStartNanos == other.frameStartNanos
                && this.frameDurationUiNanos == other.frameDurationUiNanos
                && this.isJank == other.isJank
                && this.states.equals(other.states);
    }

    @Override
    public int hashCode() {
        // Fields are combined with the usual multiplier of 31. The fields are mutable, so the hash
        // changes when a frame is refilled; an instance must not be changed while it is a hash
        // key.
        int result = Long.hashCode(this.frameStartNanos);
        result = result * 31 + Long.hashCode(this.frameDurationUiNanos);
        result = result * 31 + Boolean.hashCode(this.isJank);
        return result * 31 + this.states.hashCode();
    }
}
