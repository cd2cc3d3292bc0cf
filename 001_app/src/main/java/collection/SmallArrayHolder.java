package collection;

public abstract class SmallArrayHolder {
    /**
     * Shared instance built with 0; createBuffer returns a new instance on every call.
     */
    public static final androidx.collection.MutableObjectList emptyBuffer = new androidx.collection.MutableObjectList(0);

    public static final androidx.collection.MutableObjectList createBuffer() {
        return new androidx.collection.MutableObjectList();
    }
}
