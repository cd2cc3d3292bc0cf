/*
 * Adapts a handler and a downstream Consumer into a Consumer of Result. Each accepted value is
 * cast to Result and passed, with both stored objects, to one of three static PNFutures methods
 * picked by kind.
 */
package com.pubnub.kmp;

import Eb.k;

import com.pubnub.api.v2.callbacks.Result;

import java.util.function.Consumer;

public final class ResultConsumerAdapter implements Consumer {
    public final Consumer consumer;
    public final k handler;
    public final int kind;

    /**
     * This constructor always sets kind 1, so accept routes to PNFutures.k. It takes the handler
     * first, unlike the three-argument constructor.
     */
    public ResultConsumerAdapter(k handler, Consumer consumer) {
        this.kind = 1;
        this.handler = handler;
        this.consumer = consumer;
    }

    public ResultConsumerAdapter(Consumer consumer, k handler, int kind) {
        this.kind = kind;
        this.consumer = consumer;
        this.handler = handler;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        switch (this.kind) {
            case 0:
                PNFutures.d(this.handler, this.consumer, (Result) obj);
                return;
            case 1:
                PNFutures.k(this.handler, this.consumer, (Result) obj);
                return;
            default:
                PNFutures.q(this.handler, this.consumer, (Result) obj);
                return;
        }
    }
}
