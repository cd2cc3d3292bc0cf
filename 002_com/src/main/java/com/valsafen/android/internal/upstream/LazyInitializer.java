/*
 * Supplier that builds a new object on every invoke, with kind choosing which one. Kind 0 creates
 * the NetworkEffectiveType serializer, and any other value creates NetworkConfigDefaults.
 */
package com.valsafen.android.internal.upstream;

import functions.Function0;

public final class LazyInitializer implements Function0 {
    public final int kind;

    public LazyInitializer(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return NetworkEffectiveType.Companion.createSerializer();
            default:
                return NetworkConfigDefaults.create();
        }
    }
}
