/*
 * Visits a data object with an id under an ItemPredicate, returning a boolean.
 */
package storage;

public interface ItemVisitor {
    boolean visit(ItemPredicate predicate, Object data, int id);
}
