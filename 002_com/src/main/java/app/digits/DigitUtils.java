/*
 * Digit helpers: a decimal-digit test, a table of powers of ten, and a trim that shortens a
 * signed, zero-padded number in front of a '-' to ten characters after the sign. The methods are
 * static and independent of each other.
 */
package app.digits;

import app.text.BuilderUtils;

import kotlin.text.StringsKt;

public abstract class DigitUtils {

    /**
     * Index i holds 10 to the power i, from 1 up to 1000000000, the largest power of ten an int
     * can hold.
     */
    public static final int[] DECIMAL_POWERS;

    public static final boolean isDigit(final char check) {
        // ':' is the character right after '9', so this accepts exactly '0' through '9'.
        return '0' <= check && check < ':';
    }

    // Trims zero padding after the sign so that ten digits remain before the first '-'.
    public static final String stripLeadingZeros(int start, String str) {
        // Input shorter than start + 12 characters, or not starting with '+' or '-', is returned
        // unchanged.
        if (str.length() >= start + 12) {
            CharSequence stringValue = str;
            char check = str.charAt(0);
            if (StringsKt.contains("+-", check, false)) {
                // The search starts after the sign so that a leading '-' is never taken as the
                // separator.
                int dashIndex = StringsKt.indexOf(str, '-', 1, false);
                // With fewer than eleven characters between the sign and the dash there is nothing
                // to trim.
                if (dashIndex >= 12) {
                    int index;
                    // Counts the zeros right after the sign; the scan stops at the dash at the
                    // latest, since '-' is not '0'.
                    for (index = 0; str.charAt(index + 1) == '0'; ++index) {
                    }

                    int realLen = dashIndex - index;
                    int targetEnd;
                    // Example: "+001234567890-01" has dashIndex 13 and two zeros, so realLen is 11
                    // and targetEnd is 3, and the result is "+1234567890-01".
                    if (realLen < 12) {
                        targetEnd = dashIndex - 10;
                        if (targetEnd < 1) {
                            throw new IndexOutOfBoundsException(BuilderUtils.concat(targetEnd, "End index (", ") is less than start index (1)."));
                        }

                        if (targetEnd == 1) {
                            stringValue = str.subSequence(0, str.length());
                        } else {
                            // The capacity is the sign plus the kept tail that starts at
                            // targetEnd.
                            StringBuilder sb = new StringBuilder(str.length() - (dashIndex - 11));
                            sb.append(str, 0, 1);
                            sb.append(str, targetEnd, str.length());
                            stringValue = sb;
                        }

                        return stringValue.toString();
                    }
                }
            }
        }

        return str;
    }

    static {
        DECIMAL_POWERS = new int[]{1, 10, 100, 1000, 10000, 100000, 1000000, 10000000, 100000000, 1000000000};
    }

}
