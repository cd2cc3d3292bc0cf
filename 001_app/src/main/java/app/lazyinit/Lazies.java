/*
 * A static factory for LazyValue instances; the class itself cannot be instantiated.
 */
package app.lazyinit;

import coroutines.LazyValue;
import kotlin.jvm.functions.Function0;

/** Lazily computed values: the initializer runs once, on the first read. */
public final class Lazies {

    private Lazies() {}

    public static LazyValue lazyOf(Function0 initializer) {
        // Each call creates a separate LazyValue, even for the same initializer.
        return new LazyValue(initializer);
    }
}
