/*
 * A PNFuture that wraps one fixed value set at construction. Its async gives that value and the
 * consumer to a static PNFutures method picked by kind, and the kind also decides how the value is
 * cast.
 */
package com.pubnub.kmp;

import com.pubnub.api.PubNubException;
import com.pubnub.api.v2.callbacks.Result;

import java.util.Collection;
import java.util.function.Consumer;

public final class PNFutureValue implements PNFuture {
    public final int kind;
    public final Object value;

    public PNFutureValue(Object obj, int kind) {
        this.kind = kind;
        this.value = obj;
    }

    @Override // com.pubnub.kmp.PNFuture
    public final void async(Consumer consumer) {
        // The stored value must suit the kind: 1 needs a Collection, 2 a Result, and any code
        // other than 0, 1 or 2 a PubNubException, or async throws ClassCastException. Kind 0
        // passes the value uncast.
        switch (this.kind) {
            case 0:
                PNFutures.b(this.value, consumer);
                return;
            case 1:
                PNFutures.a((Collection) this.value, consumer);
                return;
            case 2:
                PNFutures.o((Result) this.value, consumer);
                return;
            default:
                PNFutures.r((PubNubException) this.value, consumer);
                return;
        }
    }
}
