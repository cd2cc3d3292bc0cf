/*
 * Holds a default index of 0. Its static initializer also wraps the minimum and maximum bounds in
 * ValueHolders without keeping references to them.
 */
package app.window;

import runtime.ValueHolder;

public abstract class LayoutConstants {
    public static final int DEFAULT_INDEX;

    static {
        DEFAULT_INDEX = 0;
        Bound min = Bound.MIN;
        new ValueHolder(min);
        Bound max = Bound.MAX;
        new ValueHolder(max);
    }
}
