/*
 * Wraps a cue with timing and its Format as a media3 metadata entry that can travel through a
 * Parcel. It adds nothing to MediaMetadata and wraps no other metadata, so those getters return
 * null.
 */
package com.valsafen.android.internal.text

import android.os.Parcel
import android.os.Parcelable
import androidx.media3.common.Format
import androidx.media3.common.MediaMetadata
import androidx.media3.common.Metadata
import androidx.media3.extractor.text.CuesWithTiming as AltRoute

class CueMetadataEntry(val cue: AltRoute, val format: Format) : Metadata.Entry, Parcelable {
    override fun populateMediaMetadata(
        builder: MediaMetadata.Builder
    ) {
        // intentionally left blank
    }

    override fun getWrappedMetadataFormat(): Format? {
        return null
    }

    override fun getWrappedMetadataBytes(): ByteArray? {
        return null
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(
        dest: Parcel,
        flags: Int
    ) {
        // A Parcel is read back in the order it was written, so the cue must come before the
        // format both here and in createFromParcel.
        CueSerializer.write(cue, dest, flags)
        FormatSerializer.write(format, dest, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CueMetadataEntry> = CueMetadataEntryCreator()
    }

    class CueMetadataEntryCreator : Parcelable.Creator<CueMetadataEntry> {
        override fun createFromParcel(parcel: Parcel): CueMetadataEntry {
            // Reads the cue first and then the format, matching the order used in writeToParcel.
            return CueMetadataEntry(
                CueSerializer.create(parcel),
                FormatSerializer.create(parcel)
            )
        }

        override fun newArray(size: Int): Array<CueMetadataEntry?> {
            return arrayOfNulls(size)
        }
    }
}
