/*
 * One iterator serves three sources, chosen by kind: the keys of an ArrayMap, its values, or the
 * elements of a FeatureToggle. It walks indices from 0 up to size. remove deletes the element that
 * next just returned, then steps index and size back by one, so the following next reads the entry
 * that moved into that slot. canRemove allows at most one remove per next.
 */
package collection;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class ArrayMapIterator<E> implements Iterator<E>, kotlin.jvm.internal.markers.KMappedMarker {
    public boolean canRemove;
    public Object collection;
    public int index;
    // 0 walks map keys, 1 walks map values, anything else walks set elements
    public int kind;
    /**
     * Taken from the source's size at construction and changed only by this iterator's own
     * removals.
     */
    public int size;

    public ArrayMapIterator(int size) {
        this.size = size;
    }

    @Override
    public boolean hasNext() {
        return this.index < this.size;
    }

    @Override
    public E next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        int index = this.index;
        Object element;
        switch (this.kind) {
            case 0:
                element = ((ArrayMap) this.collection).keyAt(index);
                break;
            case 1:
                element = ((ArrayMap) this.collection).valueAt(index);
                break;
            default:
                element = ((FeatureToggle) this.collection).elements[index];
                break;
        }
        this.index++;
        this.canRemove = true;
        return (E) element;
    }

    @Override
    public void remove() {
        if (!this.canRemove) {
            throw new IllegalStateException("Call next() before removing an element.");
        }
        // next has already moved index past the returned element, so that element sits at index -
        // 1; after next returns element 0, index is 1 and i is 0.
        int i = this.index - 1;
        this.index = i;
        switch (this.kind) {
            case 0:
                ((ArrayMap) this.collection).removeAt(i);
                break;
            case 1:
                ((ArrayMap) this.collection).removeAt(i);
                break;
            default:
                ((FeatureToggle) this.collection).removeAt(i);
                break;
        }
        this.size--;
        this.canRemove = false;
    }

    public ArrayMapIterator(FeatureToggle set) {
        this(set.size);
        this.kind = 2;
        this.collection = set;
    }

    public ArrayMapIterator(ArrayMap map, int kind) {
        this(map.size);
        this.kind = kind;
        this.collection = map;
    }
}
