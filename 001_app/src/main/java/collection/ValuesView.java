/*
 * A live Collection view of an ArrayMap's values, backed by the same map, so clearing or removing
 * here changes the map. Lookups go through indexOfValue, and remove drops the mapping at the index
 * it reports. Adding is unsupported because a value alone has no key.
 */
package collection;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Iterator;

public final class ValuesView implements Collection {
    public final ArrayMap map;

    public ValuesView(ArrayMap arrayMap) {
        this.map = arrayMap;
    }

    @Override
    public boolean add(Object element) {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean addAll(Collection elements) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void clear() {
        this.map.clear();
    }

    @Override
    public boolean contains(Object value) {
        // Relies on indexOfValue giving a negative index when no entry holds the value.
        return this.map.indexOfValue(value) >= 0;
    }

    @Override
    public boolean containsAll(Collection elements) {
        for (Object element : elements) {
            if (!contains(element)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean isEmpty() {
        return this.map.isEmpty();
    }

    @Override
    public Iterator iterator() {
        return new ArrayMapIterator(this.map, 1);
    }

    @Override
    public boolean remove(Object value) {
        ArrayMap arrayMap = this.map;
        int valueIndex = arrayMap.indexOfValue(value);
        if (valueIndex < 0) {
            return false;
        }
        arrayMap.removeAt(valueIndex);
        return true;
    }

    @Override
    public boolean removeAll(Collection elements) {
        ArrayMap arrayMap = this.map;
        int size = arrayMap.size;
        boolean changed = false;
        int i = 0;
        // After removeAt, the next entry moves into index i, so i is stepped back and size lowered
        // so that entry is checked next. With values [x, x, y], removing x deletes both x entries
        // and keeps y.
        while (i < size) {
            if (elements.contains(arrayMap.valueAt(i))) {
                arrayMap.removeAt(i);
                i--;
                size--;
                changed = true;
            }
            i++;
        }
        return changed;
    }

    @Override
    public boolean retainAll(Collection elements) {
        ArrayMap arrayMap = this.map;
        int size = arrayMap.size;
        boolean changed = false;
        int i = 0;
        while (i < size) {
            // Same index handling as removeAll, with the test inverted, so only values found in
            // elements survive.
            if (!elements.contains(arrayMap.valueAt(i))) {
                arrayMap.removeAt(i);
                i--;
                size--;
                changed = true;
            }
            i++;
        }
        return changed;
    }

    @Override
    public int size() {
        return this.map.size;
    }

    @Override
    public Object[] toArray() {
        ArrayMap arrayMap = this.map;
        int size = arrayMap.size;
        Object[] result = new Object[size];
        for (int i = 0; i < size; i++) {
            result[i] = arrayMap.valueAt(i);
        }
        return result;
    }

    @Override
    public Object[] toArray(Object[] array) {
        ArrayMap arrayMap = this.map;
        int size = arrayMap.size;
        if (array.length < size) {
            // Mirrors KeySetView.toArray(Object[]) but copies values: a short array is replaced,
            // and a longer one gets null right after the last value.
            array = (Object[]) Array.newInstance(array.getClass().getComponentType(), size);
        }
        for (int i = 0; i < size; i++) {
            array[i] = arrayMap.valueAt(i);
        }
        if (array.length > size) {
            array[size] = null;
        }
        return array;
    }
}
