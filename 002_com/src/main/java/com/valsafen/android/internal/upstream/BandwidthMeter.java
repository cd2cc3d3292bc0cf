/*
 * Combines media3's BandwidthMeter with TransferListener and BytesReceivedListener in one
 * interface. A single implementation therefore receives transfer callbacks from data sources and
 * also reports a bitrate estimate to registered event listeners.
 */
package com.valsafen.android.internal.upstream;

import android.os.Handler;

import androidx.media3.exoplayer.upstream.BandwidthMeter.EventListener;
import androidx.media3.datasource.DataSource;
import androidx.media3.datasource.DataSpec;
import androidx.media3.datasource.TransferListener;

public interface BandwidthMeter extends androidx.media3.exoplayer.upstream.BandwidthMeter, TransferListener, BytesReceivedListener {
    @Override
    void addEventListener(Handler handler, EventListener listener);

    @Override
    long getBitrateEstimate();

    /**
     * Returns Long.MIN_VALUE + 1, which media3 uses to mean "time unset" (C.TIME_UNSET).
     * Implementations without a time-to-first-byte estimate can leave this default in place.
     */
    default long getTimeToFirstByteEstimateUs() {
        return -9223372036854775807L;
    }

    TransferListener getTransferListener();

    @Override
    void onBytesTransferred(DataSource source, DataSpec dataSpec, boolean isNetwork, int bytesTransferred);

    @Override
    void onTransferEnd(DataSource source, DataSpec dataSpec, boolean isNetwork);

    @Override
    void onTransferInitializing(DataSource source, DataSpec dataSpec, boolean isNetwork);

    @Override
    void onTransferStart(DataSource source, DataSpec dataSpec, boolean isNetwork);

    @Override
    void removeEventListener(EventListener listener);
}
