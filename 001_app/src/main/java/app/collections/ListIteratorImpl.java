/*
 * Implements a ListIterator over a List with a cursor index that sits between elements: next reads
 * at the cursor and moves it forward, previous reads just before it and moves it back. Each change
 * goes straight to the underlying list, so the list's own bounds checks throw on out-of-range
 * moves.
 */
package app.collections;

import java.util.List;
import java.util.ListIterator;

public final class ListIteratorImpl implements ListIterator, kotlin.jvm.internal.markers.KMappedMarker {
    public final Object list;
    public int index;
    /**
     * Holds -1 until next or previous records the position that set writes to.
     */
    private int lastRet = -1;

    public ListIteratorImpl(List list, int i) {
        this.list = list;
        this.index = i;
    }

    /**
     * Inserts at the cursor and then steps past the new element, so a following next returns the
     * element that came after it.
     */
    @Override
    public void add(Object e) {
        ((List) list).add(index, e);
        index++;
    }

    @Override
    public boolean hasNext() {
        return index < ((List) list).size();
    }

    @Override
    public boolean hasPrevious() {
        return index > 0;
    }

    @Override
    public Object next() {
        Object e = ((List) list).get(index);
        // Records the position just read before advancing: with index 2, next reads element 2,
        // sets lastRet to 2 and index to 3.
        lastRet = index++;
        return e;
    }

    @Override
    public int nextIndex() {
        return index;
    }

    @Override
    public Object previous() {
        Object e = ((List) list).get(index - 1);
        // After previous, lastRet and index both equal the position just read.
        lastRet = --index;
        return e;
    }

    @Override
    public int previousIndex() {
        return index - 1;
    }

    /**
     * Removes the element just before the cursor and moves the cursor back one: with index 3,
     * element 2 is removed and index becomes 2.
     */
    @Override
    public void remove() {
        ((List) list).remove(--index);
    }

    /**
     * Replaces the element last returned by next() or previous().
     */
    @Override
    public void set(Object e) {
        ((List) list).set(lastRet, e);
    }
}
