/*
 * Seek target holding an offset in seconds as secondsBehind, the counterpart of AbsolutePosition.
 * Equality uses Double.compare, so NaN equals NaN and 0.0 differs from -0.0.
 */
package app.player;

public final class SecondsBehindLive extends SeekTarget {

    public final double secondsBehind;

    public SecondsBehindLive(double secondsBehind) {
        this.secondsBehind = secondsBehind;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        return (other instanceof SecondsBehindLive) && Double.compare(this.secondsBehind, ((SecondsBehindLive) other).secondsBehind) == 0;
    }

    @Override
    public final int hashCode() {
        return Double.hashCode(this.secondsBehind);
    }

    @Override
    public final String toString() {
        return "SecondsBehindLive(seconds=" + this.secondsBehind + ")";
    }
}
