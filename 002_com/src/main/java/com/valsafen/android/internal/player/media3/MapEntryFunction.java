/*
 * A Mapper that turns a Map.Entry into a result by passing it, with the d0_2 it holds, to one of
 * two static Media3Player methods chosen by the stored index.
 */
package com.valsafen.android.internal.player.media3;

import androidx.media3.common.d0_2;
import functions.Mapper;

import java.util.Map;

public final class MapEntryFunction implements Mapper {
    public final int index;
    public final d0_2 source;

    public MapEntryFunction(d0_2 source, int index) {
        this.index = index;
        this.source = source;
    }

    @Override // functions.Mapper
    public final Object invoke(Object obj) {
        switch (this.index) {
            case 0:
                return Media3Player.transformEntry(this.source, (Map.Entry) obj);
            // Every index except 0 is sent to convertEntry; the input must be a Map.Entry or the
            // cast throws ClassCastException.
            default:
                return Media3Player.convertEntry(this.source, (Map.Entry) obj);
        }
    }
}
