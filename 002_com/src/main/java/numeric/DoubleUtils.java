/*
 * Thin wrappers over Math and Double.
 */
package numeric;

/**
 * Bit-level helpers for doubles used by DoubleMath.
 */
public final class DoubleUtils {

    private DoubleUtils() {}

    /** True for every value except the infinities and NaN. */
    public static boolean isFinite(double d) {
        // getExponent gives 1024 for infinity and NaN, and at most 1023 for every other value.
        return Math.getExponent(d) <= Double.MAX_EXPONENT;
    }

    public static long toRawLongBits(double d) {
        return Double.doubleToRawLongBits(d);
    }
}
