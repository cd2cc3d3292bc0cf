/*
 * A Producer that, each time it is invoked, returns the value of one of four static
 * MediaPlayerDelegate methods for the same owner, chosen by the index fixed at construction.
 */
package com.valsafen.android.internal.player.media3;

import functions.Producer;

public final class IndexedSupplier implements Producer {
    public final int index;
    public final MediaPlayerDelegate owner;

    public IndexedSupplier(MediaPlayerDelegate owner, int index) {
        this.index = index;
        this.owner = owner;
    }

    @Override // functions.Producer
    public final Object invoke() {
        switch (this.index) {
            case 0:
                return MediaPlayerDelegate.createValue(this.owner);
            case 1:
                return MediaPlayerDelegate.computeValue(this.owner);
            case 2:
                return MediaPlayerDelegate.resolveValue(this.owner);
            // Index 3 and any value outside 0 to 2, negatives included, reach loadValue.
            default:
                return MediaPlayerDelegate.loadValue(this.owner);
        }
    }
}
