package app.collections2;

/**
 * Element type of the list a ListHolder checks.
 */
public interface ListEntry {
}
