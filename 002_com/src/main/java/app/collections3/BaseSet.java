/*
 * Base for mutable sets that Kotlin sees as MutableSet; size() is final and forwards to getSize,
 * which subclasses supply.
 */
package app.collections3;

import kotlin.jvm.internal.markers.KMutableSet;

import java.util.AbstractSet;
import java.util.Set;

public abstract class BaseSet extends AbstractSet implements Set, KMutableSet {

    public BaseSet() {}

    @Override
    public final int size() {
        return getSize();
    }

    public abstract int getSize();

    // The argument is not used
    public BaseSet(int i) {}
}
