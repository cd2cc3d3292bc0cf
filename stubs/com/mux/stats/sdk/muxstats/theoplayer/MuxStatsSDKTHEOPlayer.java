// Stand-in for the Mux Data SDK (com.mux.stats.sdk, not served): the monitor created for one player view.
package com.mux.stats.sdk.muxstats.theoplayer;

import android.content.Context;
import android.view.View;

import com.mux.stats.sdk.core.model.CustomerData;

public class MuxStatsSDKTHEOPlayer extends MuxBaseSDKTheoPlayer {
    public MuxStatsSDKTHEOPlayer(Context context, View playerView, String playerName, CustomerData customerData) {
        // Unlike the Mux monitor, this listens to no player events.
        super(context, playerView, playerName, customerData);
    }
}
