/*
 * Tests text against either a literal string or a regular expression, chosen by kind.
 */
package app.matcher;

import java.io.Serializable;
import java.util.regex.Pattern;

public final class ValueMatcher {
    /**
     * Kind 0 means operand is a String; any other kind needs a Pattern, or the cast throws
     * ClassCastException.
     */
    public final int kind;
    public final Serializable operand;

    public ValueMatcher(int kind, Serializable operand) {
        this.kind = kind;
        this.operand = operand;
    }

    public final boolean matches2(CharSequence input) {
        switch (kind) {
            case 0:
                return ((String) operand).contentEquals(input);
            default:
                // This is a whole-input match: the pattern a.c accepts abc but rejects abcd.
                return ((Pattern) operand).matcher(input).matches();
        }
    }

    public final boolean matchesExactly(String input) {
        switch (kind) {
            case 0:
                return ((String) operand).equals(input);
            default:
                return ((Pattern) operand).matcher(input).matches();
        }
    }
}
