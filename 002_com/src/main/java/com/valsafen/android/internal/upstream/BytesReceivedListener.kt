package com.valsafen.android.internal.upstream

import u2.h
import u2.l_2

/**
 * Receives the raw bytes of a transfer, only when supportsBytesReceived returns true.
 */
internal interface BytesReceivedListener {
    fun supportsBytesReceived(): Boolean
    fun onBytesReceived(source: h, dataSpec: l_2, bytes: ByteArray, isNetwork: Boolean)
}
