/*
 * Holds one payload reference, set once; the constructor accepts null.
 */
package wrappers;

/**
 * Base of the wrapper types: holds the wrapped payload.
 */
public abstract class Wrapper {
    public final Object payload;

    public Wrapper(Object payload) {
        this.payload = payload;
    }
}
