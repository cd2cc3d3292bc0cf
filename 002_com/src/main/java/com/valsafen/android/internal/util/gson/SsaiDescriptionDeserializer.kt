/*
 * Routes an SsaiDescription by its "integration" string. Google DAI values become a
 * GoogleDaiConfiguration, and every other value becomes a CustomSsaiDescription. Gson then handles
 * each of those types with its own registered conversion.
 */
package com.valsafen.android.internal.util.gson

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import com.valsafen.android.api.source.ssai.CustomSsaiDescription
import com.valsafen.android.api.source.ssai.GoogleDaiConfiguration
import com.valsafen.android.api.source.ssai.SsaiDescription
import com.valsafen.android.api.source.ssai.SsaiIntegration

import java.lang.reflect.Type

internal class SsaiDescriptionDeserializer : JsonDeserializer<SsaiDescription> {
  override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): SsaiDescription? {
    if (!json.asJsonObject.has("integration")) {
      throw JsonParseException("Integration does not exist")
    }
    val integration = json.asJsonObject.get("integration").asString
    // Unlike a missing field, an unrecognised integration does not throw here; it falls through to
    // the custom branch.
    return when (SsaiIntegration.from(integration)) {
      SsaiIntegration.GOOGLE_DAI -> context.deserialize(json, GoogleDaiConfiguration::class.java)
      else -> context.deserialize(json, CustomSsaiDescription::class.java)
    }
  }
}
