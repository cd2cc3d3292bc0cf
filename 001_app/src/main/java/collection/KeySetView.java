/*
 * A live Set view of an ArrayMap's keys. Reads and removals go straight to the map, so a key
 * removed here leaves the map. add and addAll throw, because a key alone carries no value.
 * Iteration uses ArrayMapIterator in key mode, and equals and hashCode compare by members and sum
 * element hashes, as the Set contract asks.
 */
package collection;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Iterator;
import java.util.Set;

public final class KeySetView implements Set {
    public final ArrayMap map;

    public KeySetView(ArrayMap arrayMap) {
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
    public boolean contains(Object element) {
        return this.map.containsKey(element);
    }

    @Override
    public boolean containsAll(Collection elements) {
        return this.map.containsAllKeys(elements);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other instanceof Set) {
            Set set = (Set) other;
            try {
                // Equal sizes plus the presence of every element of the other set is enough. A
                // NullPointerException or ClassCastException from the lookup makes equals return
                // false instead of being thrown.
                if (this.map.size == set.size() && this.map.containsAllKeys(set)) {
                    return true;
                }
            } catch (NullPointerException ignored) {
            } catch (ClassCastException ignored) {
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        ArrayMap arrayMap = this.map;
        int hashSum = 0;
        // Null counts as 0, and because it is a sum, key order never matters: keys hashing to 3
        // and 5 give 8 either way.
        for (int i = arrayMap.size - 1; i >= 0; i--) {
            Object key = arrayMap.keyAt(i);
            hashSum += key == null ? 0 : key.hashCode();
        }
        return hashSum;
    }

    @Override
    public boolean isEmpty() {
        return this.map.isEmpty();
    }

    @Override
    public Iterator iterator() {
        return new ArrayMapIterator(this.map, 0);
    }

    @Override
    public boolean remove(Object element) {
        ArrayMap arrayMap = this.map;
        int keyIndex = arrayMap.indexOfKey(element);
        if (keyIndex < 0) {
            return false;
        }
        arrayMap.removeAt(keyIndex);
        return true;
    }

    @Override
    public boolean removeAll(Collection elements) {
        return this.map.removeAllKeys(elements);
    }

    @Override
    public boolean retainAll(Collection elements) {
        return this.map.retainAllKeys(elements);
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
            result[i] = arrayMap.keyAt(i);
        }
        return result;
    }

    @Override
    public Object[] toArray(Object[] array) {
        ArrayMap arrayMap = this.map;
        int size = arrayMap.size;
        if (array.length < size) {
            // An array that is too small is replaced by a new one of the same component type,
            // exactly size long. Otherwise the caller's array is filled in place.
            array = (Object[]) Array.newInstance(array.getClass().getComponentType(), size);
        }
        for (int i = 0; i < size; i++) {
            array[i] = arrayMap.keyAt(i);
        }
        // A longer array gets null just after the last key to mark where the keys end, as
        // Collection.toArray(T[]) specifies.
        if (array.length > size) {
            array[size] = null;
        }
        return array;
    }
}
