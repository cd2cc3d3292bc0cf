/*
 * Immutable scrub bar state: an active flag, a direction, a multiplier and a position in seconds.
 * copy builds a new instance from an old one and new values, keeping old fields chosen by a mask;
 * equals and hashCode cover all four fields.
 */
package app.player;

public final class ScrubBarState {

    public final boolean active;

    public final int direction;

    public final int multiplier;

    public final double positionSec;

    public ScrubBarState() {
        this(false, 0, 0, 0.0);
    }

    // Bits of mask pick the fields kept from state: 2 direction, 4 multiplier, 8 positionSec
    public static ScrubBarState copy(ScrubBarState state, int direction, int multiplier, double positionSec, int mask) {
        // Example: mask 6 keeps the old direction and multiplier and takes the passed positionSec,
        // while mask 0 takes all three passed values. active always comes from state, so copy
        // cannot change it.
        if ((mask & 2) != 0) {
            direction = state.direction;
        }
        if ((mask & 4) != 0) {
            multiplier = state.multiplier;
        }
        if ((mask & 8) != 0) {
            positionSec = state.positionSec;
        }
        return new ScrubBarState(state.active, direction, multiplier, positionSec);
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ScrubBarState)) {
            return false;
        }
        ScrubBarState state = (ScrubBarState) other;
        // positionSec compares through Double.compare, so NaN equals NaN and 0.0 differs from
        // -0.0.
        return this.active == state.active && this.direction == state.direction && this.multiplier == state.multiplier && Double.compare(this.positionSec, state.positionSec) == 0;
    }

    @Override
    public final int hashCode() {
        return Double.hashCode(this.positionSec) + ((((Boolean.hashCode(this.active) * 31) + this.direction) * 31) + this.multiplier) * 31;
    }

    @Override
    public final String toString() {
        return "ScrubBarState(active=" + this.active + ", direction=" + this.direction + ", multiplier=" + this.multiplier + ", positionSec=" + this.positionSec + ")";
    }

    public ScrubBarState(boolean active, int direction, int multiplier, double positionSec) {
        this.active = active;
        this.direction = direction;
        this.multiplier = multiplier;
        this.positionSec = positionSec;
    }
}
