/*
 * Carries the overlay's two endpoints across Android parcels by writing four nullable strings in a
 * fixed order and reading them back in that same order.
 */
package model

import android.os.Parcel
import android.os.Parcelable

/**
 * Bridge configuration of the overlay: the URL of the video source and of the overlay sink, each
 * as base and path.
 */
class EaseLiveConfig(val source: Endpoint, val sink: Endpoint) : Parcelable {
    /**
     * A URL split into its base and path.
     */
    class Endpoint(val base: String?, val path: String?)

    override fun describeContents(): Int = 0

    /**
     * Order is source base, source path, sink base, sink path; createFromParcel reads in exactly
     * this order, so both sides must change together.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(source.base)
        parcel.writeString(source.path)
        parcel.writeString(sink.base)
        parcel.writeString(sink.path)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<EaseLiveConfig> {
            override fun createFromParcel(parcel: Parcel): EaseLiveConfig = EaseLiveConfig(
                Endpoint(parcel.readString(), parcel.readString()),
                Endpoint(parcel.readString(), parcel.readString())
            )

            override fun newArray(size: Int): Array<EaseLiveConfig?> = arrayOfNulls(size)
        }
    }
}
