package com.valsafen.android.internal.upstream

import O2.f_2
import O2.s
import android.os.Handler
import androidx.media3.common.C
import u2.I_2
import u2.h
import u2.l_2

/**
 * Forwards everything to defaultMeter except byte delivery and time to first byte, which it does
 * not provide.
 */
internal class DelegatingBandwidthMeter(private val defaultMeter: s) : BandwidthMeter {

    /**
     * Returning false tells callers not to pass raw bytes to onBytesReceived.
     */
    override fun supportsBytesReceived(): Boolean = false

    override fun onBytesReceived(source: h, dataSpec: l_2, bytes: ByteArray, isNetwork: Boolean) { }

    /**
     * Always unset because this meter does not measure time to first byte.
     */
    override val timeToFirstByteEstimateUs: Long
        get() = C.TIME_UNSET
    override val bitrateEstimate: Long
        get() = defaultMeter.bitrateEstimate
    override val transferListener: I_2
        get() = defaultMeter.transferListener

    override fun addEventListener(eventHandler: Handler, eventListener: f_2) {
        defaultMeter.addEventListener(eventHandler, eventListener)
    }

    override fun removeEventListener(eventListener: f_2) {
        defaultMeter.removeEventListener(eventListener)
    }

    override fun onTransferInitializing(source: h, dataSpec: l_2, isNetwork: Boolean) {
        defaultMeter.onTransferInitializing(source, dataSpec, isNetwork)
    }

    override fun onTransferStart(source: h, dataSpec: l_2, isNetwork: Boolean) {
        defaultMeter.onTransferStart(source, dataSpec, isNetwork)
    }

    override fun onBytesTransferred(
        source: h,
        dataSpec: l_2,
        isNetwork: Boolean,
        bytesTransferred: Int
    ) {
        defaultMeter.onBytesTransferred(source, dataSpec, isNetwork, bytesTransferred)
    }

    override fun onTransferEnd(source: h, dataSpec: l_2, isNetwork: Boolean) {
        defaultMeter.onTransferEnd(source, dataSpec, isNetwork)
    }
}
