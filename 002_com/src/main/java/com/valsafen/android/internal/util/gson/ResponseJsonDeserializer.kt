/*
 * Builds a ResponseImpl from a JSON object. The nested "request" object goes to whatever Request
 * deserializer Gson has registered, and the body is Base64 text.
 */
package com.valsafen.android.internal.util.gson

import android.util.Base64

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.valsafen.android.api.contentprotection.Request
import com.valsafen.android.api.contentprotection.Response
import com.valsafen.android.internal.contentprotection.ResponseImpl

import java.lang.reflect.Type

internal class ResponseJsonDeserializer : JsonDeserializer<Response> {
  override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): Response {
    val jsonObject = json.asJsonObject
    // Delegating through context means the "request" object follows the same format that Request
    // serialization produces.
    val request = context.deserialize<Request>(jsonObject.get("request"), Request::class.java)
    // Every key apart from "request" must be present; a missing one gives null from get, and the
    // conversion call on it then throws.
    return ResponseImpl(
        request = request,
        url = jsonObject.get("url").asString,
        status = jsonObject.get("status").asInt,
        statusText = jsonObject.get("statusText").asString,
        headers = jsonObject.get("headers")
            .asJsonObject
            .entrySet()
            .associate { it.key to it.value.asString },
        body = Base64.decode(jsonObject.get("body").asString, Base64.DEFAULT)
    )
  }
}
