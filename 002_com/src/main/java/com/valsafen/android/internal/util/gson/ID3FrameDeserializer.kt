/*
 * Picks the ID3Frame subclass from the frame's "id" string and delegates the field reading to
 * Gson. Exact ids are matched first, with the three-letter and four-letter forms of the same frame
 * mapped together. Prefix rules handle families of ids after that. Unknown ids still produce a
 * frame rather than failing.
 */
package com.valsafen.android.internal.util.gson

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.valsafen.android.api.player.track.texttrack.id3.ID3Frame
import com.valsafen.android.internal.player.track.texttrack.id3.TextTrackId3Ids

import java.lang.reflect.Type

internal class ID3FrameDeserializer : JsonDeserializer<ID3Frame> {
  override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): ID3Frame {
    // A missing "id" key makes get return null, and reading it as a string then throws.
    return when (val id = json.asJsonObject.get("id").asString) {
      "CHAP" -> context.deserialize(json, ID3Frame.Chapter::class.java)
      "CTOC" -> context.deserialize(json, ID3Frame.ChapterToc::class.java)

      "COM", "COMM" -> context.deserialize(json, ID3Frame.Comments::class.java)
      "GEO", "GEOB" -> context.deserialize(json, ID3Frame.GeneralEncapsulatedObject::class.java)
      "PIC", "APIC" -> context.deserialize(json, ID3Frame.AttachedPicture::class.java)
      "PRIV" -> context.deserialize(json, ID3Frame.Private::class.java)
      else -> {
        // Order matters: an id starting with T or W becomes Text or Url before the Yospace check
        // runs. For example "TXXX" maps to Text and "WXXX" to Url.
        when {
          id.startsWith("T") -> context.deserialize(json, ID3Frame.Text::class.java)
          id.startsWith("W") -> context.deserialize(json, ID3Frame.Url::class.java)
          TextTrackId3Ids.isYospaceId3Id(id) -> context.deserialize(json, ID3Frame.Yospace::class.java)
          else -> context.deserialize(json, ID3Frame.Unknown::class.java)
        }
      }
    }
  }
}
