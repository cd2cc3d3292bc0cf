/*
 * Holds three shared lazy values, each built by a ValueFactory with its own selector, plus a
 * static initialized flag.
 */
package app.belsario;

import app.ads.ValueFactory;
import coroutines.LazyValue;
import app.lazyinit.Lazies;

public abstract class Defaults {

    public static boolean initialized;
    public static final LazyValue primaryLazy =  Lazies.lazyOf(
            new ValueFactory(2));
    public static final LazyValue secondaryLazy =  Lazies.lazyOf(
            new ValueFactory(3));
    public static final LazyValue tertiaryLazy =  Lazies.lazyOf(
            new ValueFactory(4));


}
