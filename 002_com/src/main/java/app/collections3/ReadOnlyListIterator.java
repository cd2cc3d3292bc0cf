/*
 * Bidirectional iterator over a ReadOnlyList that rejects add and set. Its cursor is the inherited
 * index field, which is checked against the list size at construction, and elements are read
 * through list.get.
 */
package app.collections3;

import iteration.IndexedIterator;

import java.util.ListIterator;
import java.util.NoSuchElementException;

public final class ReadOnlyListIterator extends IndexedIterator implements ListIterator {

    public final ReadOnlyList list;

    public ReadOnlyListIterator(ReadOnlyList list, int index) {
        super(list, 6);
        this.list = list;
        ListBounds companion = ReadOnlyList.Companion;
        int size = list.size();
        companion.getClass();
        ListBounds.checkPositionIndex(index, size);
        super.index = index;
    }

    @Override
    public final void add(Object obj) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public final boolean hasPrevious() {
        return super.index > 0;
    }

    @Override
    public final int nextIndex() {
        return super.index;
    }

    @Override
    public final Object previous() {
        if (!hasPrevious()) {
            throw new NoSuchElementException();
        }
        // The cursor moves back before reading: with index 2, previous() sets index to 1 and
        // returns element 1, and nextIndex() then reports 1.
        int index = super.index - 1;
        super.index = index;
        return list.get(index);
    }

    @Override
    public final int previousIndex() {
        // Returns -1 when the cursor is at the start.
        return super.index - 1;
    }

    @Override
    public final void set(Object obj) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

}
