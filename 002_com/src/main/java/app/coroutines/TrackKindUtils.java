/*
 * The single shared instance EMPTY stands for the context with no elements: get always finds
 * nothing, and minusKey returns the context unchanged.
 */
package app.coroutines;

import java.io.Serializable;

import kotlin.jvm.functions.Function2;

/**
 * The empty coroutine context: it holds no element, so folding returns the initial value and
 * adding a context yields that context.
 */
public final class TrackKindUtils implements CoroutineContext, Serializable {
    private static final long serialVersionUID = 0;
    public static final TrackKindUtils EMPTY = new TrackKindUtils();

    /**
     * The constructor is private, so EMPTY is the only instance outside deserialization.
     */
    private TrackKindUtils() {}

    @Override
    public Object fold(Object initial, Function2 operation) {
        return initial;
    }

    @Override
    public ContextElement get(ContextKey key) {
        return null;
    }

    @Override
    public CoroutineContext minusKey(ContextKey key) {
        return this;
    }

    @Override
    public CoroutineContext plus(CoroutineContext context) {
        return context;
    }

    /**
     * Deserialization hands back EMPTY instead of a new object, so identity checks against EMPTY
     * still hold.
     */
    private Object readResolve() {
        return EMPTY;
    }

    @Override
    public String toString() {
        return "EmptyCoroutineContext";
    }
}
