/*
 * Walks a flat buffer of alternating keys and values, two slots per step, and returns each pair as
 * an entry that carries the bridge.
 */
package app.collections.iter;

import bridge.EaseLiveBridge;

public final class EntryIterator extends PlayerEventListener {
    public final EaseLiveBridge bridge;

    public EntryIterator(EaseLiveBridge ixleLorBridge) {
        this.bridge = ixleLorBridge;
    }

    @Override // collections.PlayerEventListener
    public final Object next() {
        int i = super.index;
        super.index = i + 2;
        Object[] objArr = super.buffer;
        return new MapEntryIterItem(this.bridge, objArr[i], objArr[i + 1]);
    }
}
