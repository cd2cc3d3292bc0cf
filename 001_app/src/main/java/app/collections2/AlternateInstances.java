/*
 * Holds one shared LocalHolder built once, when the class first loads, around a provider object
 * created with the argument 15.
 */
package app.collections2;

import runtime.LocalHolder;

public abstract class AlternateInstances {
    public static final LocalHolder INSTANCE;

    static {
        com.valsafen.android.internal.theolive.utils.i_2 listProvider = new com.valsafen.android.internal.theolive.utils.i_2(15);
        INSTANCE = new LocalHolder(listProvider);
    }
}
