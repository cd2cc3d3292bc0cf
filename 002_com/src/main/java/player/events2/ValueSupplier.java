/*
 * Zero-argument Eb.a_2 callback that returns g_2.a(owner) when kind is 0 and g_2.b(owner) for any
 * other kind.
 */
package player.events2;

import com.valsafen.android.internal.ads.ima.g_2;

public final class ValueSupplier implements Eb.a_2 {

    public final int kind;

    public final g_2 owner;

    public ValueSupplier(int i, g_2 owner) {
        this.kind = i;
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return g_2.a(this.owner);
            default:
                return g_2.b(this.owner);
        }
    }
}
