package com.valsafen.android.internal.upstream;

import android.os.Handler;

import bandwidth.BandwidthEstimator;
import bandwidth.BandwidthEventListener;
import datasource.DataSource;
import datasource.DataSpec;
import datasource.TransferListener;

/**
 * A single object that produces bitrate estimates and also receives the transfer and byte-count
 * callbacks those estimates are built from.
 */
public interface BandwidthMeter extends BandwidthEstimator, TransferListener, BytesReceivedListener {
    @Override
    void addEventListener(Handler handler, BandwidthEventListener listener);

    @Override
    long getBitrateEstimate();

    /**
     * Default returns Long.MIN_VALUE + 1 as a fixed sentinel. Callers must compare against that
     * exact value, not treat it as a real duration.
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
    void removeEventListener(BandwidthEventListener listener);
}
