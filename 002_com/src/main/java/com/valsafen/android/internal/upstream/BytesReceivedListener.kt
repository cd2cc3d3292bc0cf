/*
 * Declares a hook that receives the raw bytes of a transfer, guarded by a capability check.
 */
package com.valsafen.android.internal.upstream

import androidx.media3.datasource.DataSource
import androidx.media3.datasource.DataSpec

internal interface BytesReceivedListener {
    fun supportsBytesReceived(): Boolean
    fun onBytesReceived(source: DataSource, dataSpec: DataSpec, bytes: ByteArray, isNetwork: Boolean)
}
