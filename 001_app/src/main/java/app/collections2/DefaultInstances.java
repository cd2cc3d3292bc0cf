/*
 * Holds one shared LocalHolder built once, when the class loads, around a provider object created
 * with the argument 14.
 */
package app.collections2;

import runtime.LocalHolder;

public abstract class DefaultInstances {
    public static final LocalHolder INSTANCE;

    static {
        com.valsafen.android.internal.theolive.utils.i_2 listProvider = new com.valsafen.android.internal.theolive.utils.i_2(14);
        INSTANCE = new LocalHolder(listProvider);
    }
}
