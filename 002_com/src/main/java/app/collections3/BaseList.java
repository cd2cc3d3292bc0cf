/*
 * Base for mutable lists that Kotlin sees as MutableList. It makes remove(int) and size() final
 * forwards to removeAt and getSize, which each subclass implements.
 */
package app.collections3;

import androidx.annotation.NonNull;

import kotlin.jvm.internal.markers.KMutableList;

import java.util.AbstractList;
import java.util.List;

public abstract class BaseList extends AbstractList implements List, KMutableList {

    public BaseList() {}

    @Override
    public final Object remove(int index) {
        return removeAt(index);
    }

    @Override
    public final int size() {
        return getSize();
    }

    public abstract int getSize();

    @NonNull
    public abstract Object removeAt(int index);

    // The argument is not used
    public BaseList(int i) {}
}
