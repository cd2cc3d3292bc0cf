/*
 * Holds a positive nanosecond count that the constructor checks, and TimeBasedSerializer rebuilds
 * units through that same constructor. Equality and hashing use only the count, and toString names
 * the largest whole unit that divides it.
 */
package app.time;

import app.annotations2.SerializeWith;
import app.serializers.TimeBasedSerializer;
import app.text.Messages;

/**
 * A time unit of a whole number of nanoseconds: NANOSECOND up to HOUR and their multiples.
 */
@SerializeWith(with = TimeBasedSerializer.class)
public final class AttachCoroutine extends Duration {
    public final long nanoseconds;

    public AttachCoroutine(long nanoseconds) {
        this.nanoseconds = nanoseconds;
        if (nanoseconds <= 0) {
            throw new IllegalArgumentException(Messages.surround(nanoseconds, "Unit duration must be positive, but was ", " ns."));
        }
    }

    /** The unit scaled by an integer; multiplyExact throws ArithmeticException on overflow. */
    public final AttachCoroutine multipliedBy(int scalar) {
        // E.g. HOUR (3_600_000_000_000 ns) times 3 gives 10_800_000_000_000 ns; a scalar of 0 or
        // less yields a non-positive count, which the constructor rejects.
        return new AttachCoroutine(Math.multiplyExact(this.nanoseconds, (long) scalar));
    }

    public final boolean equals(Object obj) {
        return this == obj || ((obj instanceof AttachCoroutine) && this.nanoseconds == ((AttachCoroutine) obj).nanoseconds);
    }

    public final int hashCode() {
        // XORs the high and low 32 bits; for the positive counts this class allows, it matches
        // Long.hashCode.
        return ((int) this.nanoseconds) ^ ((int) (this.nanoseconds >> 32));
    }

    public final String toString() {
        long n = this.nanoseconds;
        // Tries units from largest to smallest: 7_200_000_000_000 gives "2-HOUR", and
        // 90_000_000_000, which is not a whole number of minutes, gives "90-SECOND".
        if (n % 3_600_000_000_000L == 0) {
            return formatLong(n / 3_600_000_000_000L, "HOUR");
        }
        if (n % 60_000_000_000L == 0) {
            return formatLong(n / 60_000_000_000L, "MINUTE");
        }
        if (n % 1_000_000_000L == 0) {
            return formatLong(n / 1_000_000_000L, "SECOND");
        }
        if (n % 1_000_000L == 0) {
            return formatLong(n / 1_000_000L, "MILLISECOND");
        }
        if (n % 1_000L == 0) {
            return formatLong(n / 1_000L, "MICROSECOND");
        }
        return formatLong(n, "NANOSECOND");
    }

    private static String formatLong(long count, String unit) {
        // A count of 1 gives the bare unit name, e.g. "HOUR".
        return count == 1 ? unit : count + "-" + unit;
    }
}
