/*
 * Works on doubles by reading their IEEE 754 bits: it checks whether a value is a whole number or
 * a power of two, and computes a base-2 logarithm. log2 fixes its rounding mode to CEILING, so it
 * returns the smallest integer n with 2^n >= x. It uses isPowerOfTwo to decide whether to round
 * the exponent up.
 */
package math;

import numeric.DoubleUtils;

import java.math.RoundingMode;

public abstract class DoubleMath {
    public static final int ZERO = 0;

    static {
        Math.log(2.0);
    }

    public static boolean isMathematicalInteger(double x) {
        // The 52 stored fraction bits are ORed with the implicit leading bit, and 52 minus their
        // trailing zeros gives the lowest set bit's weight. For 3.0 that is 52-51=1, which is <=
        // exponent 1, so true; 1.5 gives 1, which is > exponent 0, so false.
        return DoubleUtils.isFinite(x) && (x == 0.0 || 52 - Long.numberOfTrailingZeros((DoubleUtils.toRawLongBits(x) & 0xFFFFFFFFFFFFFL) | 0x10000000000000L) <= Math.getExponent(x));
    }

    public static boolean isPowerOfTwo(double x) {
        if (x > 0.0 && DoubleUtils.isFinite(x)) {
            // The implicit bit is added only for normal values, so a power of two has exactly one
            // set bit. 8.0 passes, and 6.0, with bits 52 and 51 set, fails.
            long xBits = (DoubleUtils.toRawLongBits(x) & 0xFFFFFFFFFFFFFL) | (Math.getExponent(x) >= Double.MIN_EXPONENT ? 0x10000000000000L : 0L);
            boolean xBitsLeadingZeroCheck = (xBits & (xBits - 1L)) == 0L;
            return xBitsLeadingZeroCheck;
        }

        return false;
    }

    public static int log2(double x) {
        RoundingMode mode = RoundingMode.CEILING;
        // Zero, negatives, NaN and infinities are rejected with IllegalArgumentException.
        boolean biggerThanZero = x > 0.0 && DoubleUtils.isFinite(x);
        if (!biggerThanZero)
            throw new IllegalArgumentException("x must be positive and finite");
        int exponent = Math.getExponent(x);
        int minExponent = (-1023) + 1;
        if (Math.getExponent(x) < minExponent) {
            // Scale subnormal values by 2^52 into the normal range first
            return log2(x * 4.503599627370496E15) - 52;
        }
        boolean increment;

        switch (mode) {
            case UNNECESSARY:
                if (!isPowerOfTwo(x)) {
                    throw new ArithmeticException("mode was UNNECESSARY, but rounding was necessary");
                }

                increment = false;
                break;
            case FLOOR:
                increment = false;
                break;
            case CEILING:
                increment = !isPowerOfTwo(x);
                break;
            case DOWN:
                if (exponent < 0) {
                    increment = !isPowerOfTwo(x);
                    break;
                }

                increment = false;
                break;
            case UP:
                if (exponent >= 0) {
                    increment = !isPowerOfTwo(x);
                    break;
                }

                increment = false;
                break;
            case HALF_EVEN:
            case HALF_UP:
            case HALF_DOWN:
                double xSquared;
                long doubleBitsDigitExponent = Double.doubleToRawLongBits(x);

                // Significand of x scaled into [1, 2)
                xSquared = Double.longBitsToDouble((doubleBitsDigitExponent & 4503599627370495L) | 0x3ff0000000000000L);
                increment = (xSquared * xSquared) > 2.0;
                break;
            default:
                throw new AssertionError();
        }

        // Worked CEILING cases: 5.0 has exponent 2 and is not a power of two, so it returns 3. 8.0
        // returns 3 unchanged. 0.75 has exponent -1 and is raised to 0.
        if (increment) {
            exponent++;
        }

        return exponent;
    }
}
