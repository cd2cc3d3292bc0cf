/*
 * Answers size from getSize and hands out ReadOnlyListIterator and SubList objects built over this
 * list, so all reading goes back through get and getSize.
 */
package app.collections3;

import java.util.AbstractList;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

import kotlin.jvm.internal.markers.KMappedMarker;

/**
 * Base of the read-only lists: subclasses supply get and getSize; every mutating call throws.
 */
public abstract class ReadOnlyList extends AbstractList implements List, KMappedMarker {
    public static final ListBounds Companion = new ListBounds();

    public ReadOnlyList() {}

    // The argument is not used
    public ReadOnlyList(int i) {}

    public abstract int getSize();

    /**
     * Final so that no subclass can make size and getSize disagree.
     */
    @Override
    public final int size() {
        return getSize();
    }

    @Override
    public Iterator iterator() {
        return new ReadOnlyListIterator(this, 0);
    }

    @Override
    public ListIterator listIterator() {
        return new ReadOnlyListIterator(this, 0);
    }

    /**
     * The start index goes to the iterator as given; iterator() and listIterator() both start at
     * 0.
     */
    @Override
    public ListIterator listIterator(int index) {
        return new ReadOnlyListIterator(this, index);
    }

    /**
     * The half-open range fromIndex to toIndex goes to SubList together with this list.
     */
    @Override
    public List subList(int fromIndex, int toIndex) {
        return new SubList(this, fromIndex, toIndex);
    }
}
