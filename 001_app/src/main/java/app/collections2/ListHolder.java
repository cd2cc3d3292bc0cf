/*
 * Wraps a list whose elements are expected to be ListEntry objects.
 */
package app.collections2;

import java.util.List;

public final class ListHolder {
    public final Object items;

    public ListHolder(List items) {
        this.items = items;
    }

    /**
     * Walks the list by index, casting each element to ListEntry and calling getClass on it. A
     * wrong element type throws ClassCastException and a null element throws NullPointerException.
     * If the walk finishes, the result is always false.
     */
    public final boolean checkAll() {
        List list = (List) this.items;
        int size = list.size();
        for (int i = 0; i < size; i++) {
            ListEntry entry = (ListEntry) list.get(i);
            entry.getClass();
        }
        return false;
    }
}
