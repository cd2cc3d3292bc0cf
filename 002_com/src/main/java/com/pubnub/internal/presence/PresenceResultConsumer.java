/*
 * Adapts a PresenceNoOp to a Consumer. Each accepted value is cast to Result and passed, with the
 * stored op, to one of three static PresenceNoOp methods picked by the kind code.
 */
package com.pubnub.internal.presence;

import com.pubnub.api.v2.callbacks.Result;

import java.util.function.Consumer;

public final class PresenceResultConsumer implements Consumer {
    public final int kind;
    public final PresenceNoOp op;

    public PresenceResultConsumer(PresenceNoOp presenceNoOp, int kind) {
        this.kind = kind;
        this.op = presenceNoOp;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        // Kind 0 calls c and kind 1 calls b. Every other code, such as 2, reaches d.
        switch (this.kind) {
            case 0:
                PresenceNoOp.c(this.op, (Result) obj);
                return;
            case 1:
                PresenceNoOp.b(this.op, (Result) obj);
                return;
            default:
                PresenceNoOp.d(this.op, (Result) obj);
                return;
        }
    }
}
