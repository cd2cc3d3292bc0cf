/*
 * Range checks for list indexes; each returns silently when the index fits and otherwise throws
 * with the offending values in its message.
 */
package app.collections3;

/**
 * Index checks shared by the read-only lists.
 */
public final class ListBounds {

    /**
     * The valid range is 0 to size - 1, so every index fails when size is zero.
     */
    public static void checkElementIndex(int index, int size) {
        if (index < 0 || index >= size) {
            throw new IndexOutOfBoundsException("index: " + index + ", size: " + size);
        }
    }

    /**
     * Unlike an element index, this one may equal size, the slot just past the last element, as an
     * iterator start or sublist end.
     */
    public static void checkPositionIndex(int index, int size) {
        if (index < 0 || index > size) {
            throw new IndexOutOfBoundsException("index: " + index + ", size: " + size);
        }
    }

    /**
     * Bounds are checked before order: (5, 3, 4) passes the first test and then throws
     * IllegalArgumentException, while (2, 5, 4) throws IndexOutOfBoundsException.
     */
    public static void checkRangeIndexes(int fromIndex, int toIndex, int size) {
        if (fromIndex < 0 || toIndex > size) {
            throw new IndexOutOfBoundsException("fromIndex: " + fromIndex + ", toIndex: " + toIndex + ", size: " + size);
        }
        if (fromIndex > toIndex) {
            throw new IllegalArgumentException("fromIndex: " + fromIndex + " > toIndex: " + toIndex);
        }
    }
}
