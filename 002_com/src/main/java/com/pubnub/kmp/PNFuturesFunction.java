/*
 * Wraps one stored value as a callable object whose invoke combines it with the argument through
 * one of three static PNFutures methods, picked by kind.
 */
package com.pubnub.kmp;

import Eb.k;

import java.util.function.Consumer;

public final class PNFuturesFunction implements k {
    public final int kind;
    public final Object value;

    public PNFuturesFunction(Object obj, int kind) {
        this.kind = kind;
        this.value = obj;
    }

    @Override // Eb.k
    public final Object invoke(Object obj) {
        // Kind 0 needs the stored value to be a Consumer and the argument a PNFuture. Kind 1 needs
        // the stored value to be a k.
        switch (this.kind) {
            case 0:
                return PNFutures.g((Consumer) this.value, (PNFuture) obj);
            case 1:
                return PNFutures.p((k) this.value, obj);
            default:
                return PNFutures.s(this.value, obj);
        }
    }
}
