/*
 * A PNFuture built from another PNFuture and a mapper. Its async does no work of its own: it hands
 * the source future, the mapper and the caller's consumer to one of three static PNFutures methods
 * picked by kind, so that target decides what the chain yields.
 */
package com.pubnub.kmp;

import Eb.k;

import java.util.function.Consumer;

public final class PNFutureChain implements PNFuture {
    public final PNFuture future;
    public final k mapper;
    public final int kind;

    public PNFutureChain(PNFuture future, k mapper, int kind) {
        this.kind = kind;
        this.future = future;
        this.mapper = mapper;
    }

    @Override // com.pubnub.kmp.PNFuture
    public final void async(Consumer consumer) {
        // Only 0 and 1 are matched directly; every other kind uses f.
        switch (this.kind) {
            case 0:
                PNFutures.n(this.future, this.mapper, consumer);
                return;
            case 1:
                PNFutures.m(this.future, this.mapper, consumer);
                return;
            default:
                PNFutures.f(this.future, this.mapper, consumer);
                return;
        }
    }
}
