/*
 * Sets MIN_CAPACITY to zero when the class loads and also creates an empty int-to-int map.
 */
package collection;

public abstract class EmptyIntMapHolder {
    public static final int MIN_CAPACITY;

    static {
        MIN_CAPACITY = 0;
        new androidx.collection.MutableIntIntMap(0);
    }
}
