/*
 * Serializes a TypedSource and its text-track descriptions into an Android Bundle and back. Each
 * object is stored as a JSON string via JsonConverter under the keys "typedSource" and
 * "textTracks". fromBundle reads the same keys that toBundle writes. If either key is missing,
 * checkNotNull throws IllegalStateException.
 */
package com.valsafen.android.internal.player.media3

import android.os.Bundle

import com.valsafen.android.api.source.TextTrackDescription
import com.valsafen.android.api.source.TypedSource
import com.valsafen.android.internal.util.gson.JsonConverter

class TypedSourceBundle(
    val typedSource: TypedSource,
    val textTracks: List<TextTrackDescription>
) {
    companion object {
        fun fromBundle(bundle: Bundle): TypedSourceBundle {
            val typedSource = JsonConverter.fromJson(
                checkNotNull(bundle.getString("typedSource")),
                TypedSource::class.java
            )

            // Keeps the stored order. An empty list round-trips as an empty list.
            val textTracks = checkNotNull(bundle.getStringArrayList("textTracks")).map {
                JsonConverter.fromJson(
                    it,
                    TextTrackDescription::class.java
                )
            }

            return TypedSourceBundle(
                typedSource = typedSource,
                textTracks = textTracks
            )
        }
    }

    fun toBundle(): Bundle {
        return Bundle().apply {
            putString("typedSource", JsonConverter.toJson(typedSource))
            // Copied into an ArrayList because putStringArrayList takes that type.
            putStringArrayList("textTracks", ArrayList(textTracks.map { JsonConverter.toJson(it) }))
        }
    }
}
