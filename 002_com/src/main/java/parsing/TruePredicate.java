/*
 * Shared predicate that accepts every value, including null.
 */
package parsing;

public final class TruePredicate implements Predicate {
    public static final TruePredicate INSTANCE = new TruePredicate();

    @Override
    public boolean test(Object obj) {
        return true;
    }
}
