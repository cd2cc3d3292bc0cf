/*
 * Gives Gson a deserializer for AdDescription that ignores the incoming JSON and returns null for
 * every input, whatever its shape or fields.
 */
package com.valsafen.android.internal.util.gson

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.valsafen.android.api.source.addescription.AdDescription

import java.lang.reflect.Type

internal class AdDescriptionJsonDeserializer : JsonDeserializer<AdDescription> {
  override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): AdDescription? {
    return null
  }
}
