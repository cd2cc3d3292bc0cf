/*
 * Entry handed out during iteration whose setValue also writes the new value back to the map held
 * by the bridge's owner. It then copies the map's modification count into the owner, so the
 * owner's expected count matches the map after this write.
 */
package app.collections.iter;

import bridge.EaseLiveBridge;
import maps.FeatureToggle;

import java.util.NoSuchElementException;

public final class MapEntryIterItem extends MapEntry {
    public final EaseLiveBridge bridge;
    public Object value;

    public MapEntryIterItem(EaseLiveBridge ixleLorBridge, Object key, Object value) {
        super(0, key, value);
        this.bridge = ixleLorBridge;
        // Kept in a field of its own so setValue can replace it, and getValue reads only this
        // field.
        this.value = value;
    }

    @Override // java.util.Map.Entry
    public final Object getValue() {
        return this.value;
    }

    @Override // java.util.Map.Entry
    public final Object setValue(Object newValue) {
        Object oldValue = this.value;
        this.value = newValue;
        PendingLoad pendingLoad = (PendingLoad) this.bridge.owner;
        FeatureToggle featureToggle = pendingLoad.map;
        Object key = super.key;
        // If the key is gone from the map, only this entry's local value changes and nothing is
        // written back.
        if (!featureToggle.containsKey(key)) {
            return oldValue;
        }
        if (pendingLoad.hasMore) {
            if (!pendingLoad.hasMore) {
                throw new NoSuchElementException();
            }
            // The key under the cursor is read before the put, and after it the path is rebuilt
            // from the map's root using that key's hash, or 0 for a null key.
            PlayerEventListener playerEventListener = pendingLoad.path[pendingLoad.pathIndex];
            Object currentKey = playerEventListener.buffer[playerEventListener.index];
            featureToggle.put(key, newValue);
            pendingLoad.resetPath(currentKey != null ? currentKey.hashCode() : 0, featureToggle.root, currentKey, 0);
        } else {
            featureToggle.put(key, newValue);
        }
        // The count is refreshed on both branches, because each branch calls put.
        pendingLoad.expectedModCount = featureToggle.modCount;
        return oldValue;
    }
}
