/*
 * Walks the list by position and rereads its size on every check, so elements appended mid-walk
 * are still reached; removal always throws.
 */
package iteration;

import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

/**
 * Read-only iterator over a list by index; index is the position of the next element.
 */
public class IndexedIterator implements Iterator {
    public final List list;
    public final int kind;
    public int index;

    public IndexedIterator(List list, int kind) {
        this.list = list;
        this.kind = kind;
    }

    @Override
    public boolean hasNext() {
        return index < list.size();
    }

    @Override
    public Object next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        // Returns the element at index, then advances: a two-element list gives positions 0 and 1,
        // and then next throws.
        return list.get(index++);
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
