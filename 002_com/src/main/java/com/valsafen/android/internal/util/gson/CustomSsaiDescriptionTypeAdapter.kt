/*
 * Connects Gson to CustomSsaiDescriptionRegistry, which does the real conversion from and to JSON
 * strings. Reading picks the registry entry by the object's "integration" field and hands it the
 * whole object as text. Writing asks the registry for text and parses it back into a JSON tree. An
 * unregistered integration logs a warning and becomes null when reading, or JsonNull when writing.
 */
package com.valsafen.android.internal.util.gson

import android.util.Log

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonParseException
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.valsafen.android.api.source.ssai.CustomSsaiDescription
import com.valsafen.android.api.source.ssai.CustomSsaiDescriptionRegistry

import java.lang.reflect.Type

/**
 * Wrapper around the registry of [CustomSsaiDescription] serializers and deserializers for use with Gson.
 */
internal class CustomSsaiDescriptionTypeAdapter : JsonDeserializer<CustomSsaiDescription>, JsonSerializer<CustomSsaiDescription> {
  override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): CustomSsaiDescription? {
    // asJsonObject throws if the element is not a JSON object, so arrays or primitives never reach
    // the registry.
    val jsonObject = json.asJsonObject
    if (!jsonObject.has("integration")) {
      throw JsonParseException("Integration does not exist")
    }

    val integrationId = jsonObject.get("integration").asString
    // The full object, including the "integration" field itself, is passed on as a string.
    val serializedJsonString = jsonObject.toString()
    val ssaiDescription = CustomSsaiDescriptionRegistry.deserialize(integrationId, serializedJsonString)
    if (ssaiDescription == null) {
      Log.w("CustomSsaiDescription", "No serializer registered for custom SSAI integration \"$integrationId\"")
    }
    return ssaiDescription
  }

  override fun serialize(ssaiDescription: CustomSsaiDescription, typeOfSrc: Type, context: JsonSerializationContext): JsonElement {
    val serializedJsonString = CustomSsaiDescriptionRegistry.serialize(ssaiDescription)
    if (serializedJsonString == null) {
      Log.w("CustomSsaiDescription", "No serializer registered for custom SSAI integration \"${ssaiDescription.customIntegration}\"")
      return JsonNull.INSTANCE
    }
    // The registry's string must be valid JSON; parseString throws on malformed text instead of
    // returning null.
    val jsonObject = com.google.gson.JsonParser.parseString(serializedJsonString)
    return jsonObject
  }
}
