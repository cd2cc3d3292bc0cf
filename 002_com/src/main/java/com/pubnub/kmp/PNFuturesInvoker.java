/*
 * Holds four stored objects and an index, and does one of two unrelated jobs chosen by kind. Kind
 * 0 forwards the array, index, b_2, Collection and Consumer, with the argument, to PNFutures.j.
 * Any other kind reads the argument as a Boolean and, when it is true, invokes three stored
 * callables in order: with the boxed index, with v.a, and with a new d_2 built from the B_2
 * state's b field.
 */
package com.pubnub.kmp;

import Eb.k;

import cd.b_2;

import app.model.B_2;

import app.ui.follow.v;

import qb.C_2;

import java.util.Collection;
import java.util.function.Consumer;

public final class PNFuturesInvoker implements k {
    public final Object firstAction;
    public final int index;
    public final int kind;
    public final Object secondAction;
    public final Object state;
    public final Object thirdAction;

    public PNFuturesInvoker(int index, int kind, Object firstAction, Object secondAction, Object thirdAction, Object state) {
        this.kind = kind;
        this.firstAction = firstAction;
        this.index = index;
        this.secondAction = secondAction;
        this.thirdAction = thirdAction;
        this.state = state;
    }

    @Override // Eb.k
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                return PNFutures.j((Object[]) this.firstAction, this.index, (b_2) this.secondAction, (Collection) this.thirdAction, (Consumer) this.state, obj);
            default:
                // A false argument skips all three calls but still returns C_2.a. A null argument
                // throws NullPointerException on unboxing.
                if (((Boolean) obj).booleanValue()) {
                    ((k) this.firstAction).invoke(Integer.valueOf(this.index));
                    ((k) this.secondAction).invoke(v.a);
                    ((k) this.thirdAction).invoke(new q5.d_2(((B_2) this.state).b));
                }
                return C_2.a;
        }
    }

}
