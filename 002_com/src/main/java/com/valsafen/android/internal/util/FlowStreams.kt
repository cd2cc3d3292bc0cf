package com.valsafen.android.internal.util

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import java.io.InputStream

/**
 * A stream of the bytes of this flow, collected in the background as the stream is read.
 */
internal fun Flow<ByteArray>.toInputStream(bufferSize: Int): InputStream =
    ByteArrays.toInputStream(this, bufferSize, CoroutineScope(Dispatchers.IO))
