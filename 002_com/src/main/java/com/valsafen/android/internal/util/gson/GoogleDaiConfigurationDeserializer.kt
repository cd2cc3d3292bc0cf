/*
 * Chooses the concrete Google DAI configuration class from the "availabilityType" string, then
 * lets Gson fill in that class's fields.
 */
package com.valsafen.android.internal.util.gson

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import com.valsafen.android.api.source.ssai.GoogleDaiConfiguration
import com.valsafen.android.api.source.ssai.StreamType
import com.valsafen.android.api.source.ssai.dai.GoogleDaiLiveConfiguration
import com.valsafen.android.api.source.ssai.dai.GoogleDaiVodConfiguration

import java.lang.reflect.Type

internal class GoogleDaiConfigurationDeserializer : JsonDeserializer<GoogleDaiConfiguration> {
  override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): GoogleDaiConfiguration? {
    if (!json.asJsonObject.has("availabilityType")) {
      throw JsonParseException("AvailabilityType does not exist")
    }
    val availabilityType = json.asJsonObject.get("availabilityType").asString
    // Any value that StreamType.from does not map to VOD or LIVE throws, so every configuration
    // must name one of these two.
    return when (StreamType.from(availabilityType)) {
      // Passing the concrete class rather than typeOfT sends Gson to that class's own handling
      // instead of back into this deserializer.
      StreamType.VOD -> context.deserialize(json, GoogleDaiVodConfiguration::class.java)
      StreamType.LIVE -> context.deserialize(json, GoogleDaiLiveConfiguration::class.java)
      else -> throw JsonParseException("StreamType does not exist")
    }
  }
}
