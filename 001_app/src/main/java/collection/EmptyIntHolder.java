/*
 * Provides one shared empty MutableIntList, created when the class loads.
 */
package collection;

public abstract class EmptyIntHolder {
    public static final androidx.collection.MutableIntList EMPTY_INT;

    static {
        EMPTY_INT = new androidx.collection.MutableIntList(0);
    }
}
