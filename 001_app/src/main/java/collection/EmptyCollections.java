/*
 * A shared zero-length array and an empty scatter map, each allocated once when the class loads.
 */
package collection;

public abstract class EmptyCollections {
    public static final Object[] EMPTY_OBJECTS = new Object[0];
    public static final androidx.collection.MutableScatterMap EMPTY_MAP = new androidx.collection.MutableScatterMap(0);
}
