/*
 * A fixed-size window onto a ReadOnlyList that starts at fromIndex and reads through to the parent
 * without copying. The range is checked once, against the parent's size, when the view is built.
 */
package app.collections3;

import androidx.annotation.NonNull;

import java.util.List;
import java.util.RandomAccess;

public final class SubList extends ReadOnlyList implements RandomAccess {

    public final ReadOnlyList list;
    public final int fromIndex;
    public final int size;

    public SubList(ReadOnlyList list, int fromIndex, int toIndex) {
        super(0);

        this.list = list;
        this.fromIndex = fromIndex;
        ListBounds companion = ReadOnlyList.Companion;
        int size = list.size();
        companion.getClass();
        ListBounds.checkRangeIndexes(fromIndex, toIndex, size);
        this.size = toIndex - fromIndex;
    }

    @Override
    public Object get(int index) {
        ListBounds companion = ReadOnlyList.Companion;
        int size = this.size;
        companion.getClass();
        ListBounds.checkElementIndex(index, size);

        // Shifts the view index into the parent: in a view starting at 2, index 3 reads parent
        // element 5.
        int realIndex = fromIndex + index;
        return this.list.get(realIndex);
    }

    @Override
    public int getSize() {
        return size;
    }

    @NonNull
    @Override
    public List subList(int fromIndex, int toIndex) {
        ListBounds companion = ReadOnlyList.Companion;
        int size = this.size;
        companion.getClass();
        ListBounds.checkRangeIndexes(fromIndex, toIndex, size);
        final int offset = this.fromIndex;
        // The new view wraps the parent directly, so views never nest: subList(1, 3) of a view
        // starting at 2 reads parent elements 3 to 5.
        return new SubList(list, fromIndex + offset, toIndex + offset);
    }
}
