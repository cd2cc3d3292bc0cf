/*
 * Builds a KeyOSDRMConfiguration by hand from the "customdata", "widevine" and "playready" keys,
 * each of which may be absent.
 */
package com.valsafen.android.internal.util.gson

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.valsafen.android.api.source.drm.preintegration.KeyOSDRMConfiguration
import com.valsafen.android.api.source.drm.preintegration.KeyOSKeySystemConfiguration

import java.lang.reflect.Type

internal class KeyOSDRMConfigurationDeserializer : JsonDeserializer<KeyOSDRMConfiguration> {
  override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): KeyOSDRMConfiguration {
    val jsonObject = json.asJsonObject
    // An absent key yields null from get, so the safe calls pass null for that argument. An
    // explicit JSON null for "customdata" is a JsonNull, whose asString throws.
    return KeyOSDRMConfiguration(jsonObject.get("customdata")?.asString,
        jsonObject.get("widevine")?.let { context.deserialize<KeyOSKeySystemConfiguration>(it, KeyOSKeySystemConfiguration::class.java) },
        jsonObject.get("playready")?.let { context.deserialize<KeyOSKeySystemConfiguration>(it, KeyOSKeySystemConfiguration::class.java) })
  }
}
