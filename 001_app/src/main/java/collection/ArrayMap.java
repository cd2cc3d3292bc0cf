/*
 * A Map built on ArrayMapBase's index-based storage that adds java.util.Map views and bulk key
 * operations. The entry, key and value views are made on first request and cached in fields, so
 * repeated calls return the same live object. KeySetView sends its bulk calls to containsAllKeys,
 * removeAllKeys and retainAllKeys, and both views remove through removeAt, so edits made through a
 * view change this map.
 */
package collection;

import androidx.datastore.preferences.protobuf.e0_2;

import java.util.Collection;
import java.util.Map;
import java.util.Set;

public class ArrayMap extends ArrayMapBase implements Map {
    public e0_2 entries;
    public KeySetView keys;
    public ValuesView values;

    public ArrayMap(ArrayMap arrayMap) {
        super(0);
        copyFrom(arrayMap);
    }

    @Override
    public final Set entrySet() {
        e0_2 entries = this.entries;
        if (entries == null) {
            entries = new e0_2(this, 1);
            this.entries = entries;
        }
        return entries;
    }

    @Override
    public final Set keySet() {
        KeySetView keySetView = this.keys;
        if (keySetView == null) {
            keySetView = new KeySetView(this);
            this.keys = keySetView;
        }
        return keySetView;
    }

    /**
     * Stops at the first missing key; an empty collection yields true.
     */
    public final boolean containsAllKeys(Collection elements) {
        for (Object element : elements) {
            if (!super.containsKey(element)) {
                return false;
            }
        }
        return true;
    }

    public final boolean removeAllKeys(Collection elements) {
        int oldSize = this.size;
        for (Object element : elements) {
            super.remove(element);
        }
        // Reports a change only if the size dropped: removing [a] from {a, b} returns true, while
        // [c] returns false.
        return oldSize != this.size;
    }

    public final boolean retainAllKeys(Collection elements) {
        int oldSize = this.size;
        // Walks from the last index down, so a removal at i cannot move the entries still to be
        // visited, which all sit below i.
        for (int i = oldSize - 1; i >= 0; i--) {
            if (!elements.contains(keyAt(i))) {
                removeAt(i);
            }
        }
        return oldSize != this.size;
    }

    @Override
    public final void putAll(Map from) {
        int oldSize = this.size;
        // Grows once to the combined size so the puts below don't resize over and over. When keys
        // are duplicated this overestimates; {a} plus {a} reserves 2.
        ensureCapacity(from.size() + oldSize);
        for (Map.Entry entry : (Set<Map.Entry>) from.entrySet()) {
            put(entry.getKey(), entry.getValue());
        }
    }

    @Override
    public final Collection values() {
        ValuesView valuesView = this.values;
        if (valuesView == null) {
            valuesView = new ValuesView(this);
            this.values = valuesView;
        }
        return valuesView;
    }

    public ArrayMap(int capacity) {
        super(capacity);
    }
}
