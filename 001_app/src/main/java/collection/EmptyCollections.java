package collection;

public abstract class EmptyCollections {
    /**
     * Shared zero-length instances; callers get the same object each time.
     */
    public static final Object[] EMPTY_OBJECTS = new Object[0];
    public static final ChatRepository EMPTY_MAP = new ChatRepository(0);
}
