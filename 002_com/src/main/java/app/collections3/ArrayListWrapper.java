/*
 * Adapts a caller-supplied ArrayList to the BaseList contract without copying it. Every read and
 * write goes straight to that ArrayList, so changes made through either side show in the other.
 * Indexes pass through ListIndexes before use, and both iterator methods walk the wrapper by
 * index.
 */
package app.collections3;

import androidx.annotation.NonNull;

import app.snapshot.IndexedListIterator;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.ListIterator;

public final class ArrayListWrapper extends BaseList {

    public final ArrayList list;

    public ArrayListWrapper(ArrayList list) {
        super(0);
        this.list = list;
    }

    @Override
    public int getSize() {
        return list.size();
    }

    @Override
    public void add(int index, Object element) {
        // Insertion goes through positionIndex rather than elementIndex, because an insert may
        // target an index equal to the size, which appends.
        list.add(ListIndexes.positionIndex(index, this), element);
    }

    @NonNull
    @Override
    public Object removeAt(int index) {
        return list.remove(ListIndexes.elementIndex(index, this));
    }

    @Override
    public void clear() {
        list.clear();
    }

    @NonNull
    @Override
    public Object get(int index) {
        return list.get(ListIndexes.elementIndex(index, this));
    }

    @NonNull
    @Override
    public Iterator iterator() {
        return new IndexedListIterator(this, 0);
    }

    @NonNull
    @Override
    public ListIterator listIterator() {
        return new IndexedListIterator(this, 0);
    }

    @Override
    public Object set(int index, Object element) {
        return list.set(ListIndexes.elementIndex(index, this), element);
    }

    @NonNull
    @Override
    public ListIterator listIterator(int index) {
        return new IndexedListIterator(this, index);
    }

}
