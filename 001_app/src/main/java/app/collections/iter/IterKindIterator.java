/*
 * Walks the inherited buffer of interleaved keys and values two slots per call, and returns an
 * entry, the key or the value depending on the kind fixed at construction.
 */
package app.collections.iter;

public final class IterKindIterator extends PlayerEventListener {
    public final int kind;

    public IterKindIterator(int i) {
        this.kind = i;
    }

    // kind 0 yields entries, 1 keys, any other value the values
    @Override // collections.PlayerEventListener
    public final Object next() {
        switch (this.kind) {
            case 0:
                int i = super.index;
                super.index = i + 2;
                return new MapEntry(0, super.buffer[i], super.buffer[i + 1]);
            case 1:
                int i2 = super.index;
                super.index = i2 + 2;
                return super.buffer[i2];
            default:
                int i3 = super.index;
                super.index = i3 + 2;
                // The value sits one slot after its key, e.g. index 4 returns buffer[5] and moves
                // index to 6.
                return super.buffer[i3 + 1];
        }
    }
}
