/*
 * Seek target that carries a position in seconds as a value. Equality and hashing go through
 * Double.compare and Double.hashCode, so two NaN positions are equal and 0.0 differs from -0.0.
 */
package app.player;

public final class AbsolutePosition extends SeekTarget {

    public final double seconds;

    public AbsolutePosition(double seconds) {
        this.seconds = seconds;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        return (other instanceof AbsolutePosition) && Double.compare(this.seconds, ((AbsolutePosition) other).seconds) == 0;
    }

    @Override
    public final int hashCode() {
        return Double.hashCode(this.seconds);
    }

    @Override
    public final String toString() {
        return "AbsolutePosition(seconds=" + this.seconds + ")";
    }
}
