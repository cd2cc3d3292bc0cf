/*
 * A Media3 metadata entry that carries a text track's source URI and kind inside a Format, where
 * MediaTextTrackAdapter finds it and prefers its kind and source over values derived from the
 * format. It adds nothing to media metadata and has no wrapped bytes, so players only pass it
 * along.
 */
package com.valsafen.android.internal.track

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import androidx.media3.common.MediaMetadata.Builder as F
import androidx.media3.common.Metadata.Entry as H
import androidx.media3.common.Format as o

import com.valsafen.android.api.player.track.texttrack.TextTrackKind

data class ExoTextTrackMetadata (
  val source: Uri?,
  val kind: TextTrackKind?
) : H, Parcelable {
  override fun getWrappedMetadataBytes(): ByteArray? = null
  override fun getWrappedMetadataFormat(): o? = null
  override fun populateMediaMetadata(builder: F) {}
  /**
   * The layout is the source Uri, then an int presence flag (0 for null kind, 1 otherwise), then
   * the enum name. createFromParcel must read these in the same order.
   */
  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeParcelable(source, flags)
    if (kind == null) {
      dest.writeInt(0)
    } else {
      dest.writeInt(1)
      dest.writeString(kind.name)
    }
  }
  override fun describeContents(): Int = 0

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<ExoTextTrackMetadata> =
      object : Parcelable.Creator<ExoTextTrackMetadata> {
        override fun createFromParcel(parcel: Parcel): ExoTextTrackMetadata {
          return ExoTextTrackMetadata(
            parcel.readParcelable(ExoTextTrackMetadata::class.java.classLoader),
            if (parcel.readInt() == 0) null else TextTrackKind.valueOf(parcel.readString()!!))
        }
        override fun newArray(size: Int): Array<ExoTextTrackMetadata?> = arrayOfNulls(size)
      }
  }
}
