/*
 * The private constructor makes instance the only object of this type.
 */
package coroutines;

/**
 * Marks a lazy value whose initializer has not run yet.
 */
public final class UninitializedValue {
    public static final UninitializedValue instance = new UninitializedValue();

    private UninitializedValue() {}
}
