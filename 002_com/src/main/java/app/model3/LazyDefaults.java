/*
 * Keeps a singleton and a lazy value built by defaultsInitializer in PUBLICATION mode.
 */
package app.model3;

import coroutines.LazyMode;

import lazy.LazyFactory;

public final class LazyDefaults {
    public static final LazyDefaults INSTANCE = new LazyDefaults();
    public static final Object lazyValue = LazyFactory.createLazy(
            LazyMode.PUBLICATION,
            Initializers.defaultsInitializer
    );
}
