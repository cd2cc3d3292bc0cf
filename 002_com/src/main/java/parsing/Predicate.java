/*
 * Single test over any value, true when the value is accepted.
 */
package parsing;

public interface Predicate {
    boolean test(Object value);
}
