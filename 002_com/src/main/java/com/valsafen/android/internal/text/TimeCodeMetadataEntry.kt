/*
 * Carries a TimeCode as a media3 metadata entry. It adds nothing to MediaMetadata, wraps no other
 * metadata, and unlike CueMetadataEntry is not Parcelable.
 */
package com.valsafen.android.internal.text

import androidx.media3.common.Format
import androidx.media3.common.MediaMetadata
import androidx.media3.common.Metadata

class TimeCodeMetadataEntry(val timeCode: TimeCode) : Metadata.Entry {

    override fun populateMediaMetadata(builder: MediaMetadata.Builder) {
        // intentionally left blank
    }

    @Suppress("RedundantNullableReturnType")
    override fun getWrappedMetadataFormat(): Format? {
        return null
    }

    @Suppress("RedundantNullableReturnType")
    override fun getWrappedMetadataBytes(): ByteArray? {
        return null
    }
}
