/*
 * Eb.k callback whose invoke returns whatever i_2.a returns. Kind 0 treats the argument as
 * AdErrorEvent, and any other kind treats it as AdsManagerLoadedEvent.
 */
package player.events2;

import com.google.ads.interactivemedia.v3.api.AdErrorEvent;
import com.google.ads.interactivemedia.v3.api.AdsManagerLoadedEvent;

import com.valsafen.android.internal.ads.ima.i_2;

public final class AdsCallback implements Eb.k {
    public final int kind;

    public final i_2 owner;

    public AdsCallback(i_2 integration, int i) {
        this.kind = i;
        this.owner = integration;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                return i_2.a(this.owner, (AdErrorEvent) obj);
            default:
                return i_2.a(this.owner, (AdsManagerLoadedEvent) obj);
        }
    }
}
