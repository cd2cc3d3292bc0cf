/*
 * Wraps a period uid as a media3 metadata entry that adds nothing to MediaMetadata and has no
 * wrapped format or bytes; equality follows the uid.
 */
package com.valsafen.android.internal.metadata.period

import androidx.media3.common.Format
import androidx.media3.common.MediaMetadata
import androidx.media3.common.Metadata

/**
 * Metadata entry that identifies a period by its uid.
 */
data class PeriodMetadata(
    val periodUid: Any,
) : Metadata.Entry {
    override fun populateMediaMetadata(builder: MediaMetadata.Builder) = Unit

    override fun getWrappedMetadataFormat(): Format? = null

    override fun getWrappedMetadataBytes(): ByteArray? = null
}
