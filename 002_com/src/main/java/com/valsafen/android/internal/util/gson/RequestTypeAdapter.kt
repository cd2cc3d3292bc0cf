/*
 * Converts a content-protection Request to and from a JSON object with "url", "method", "headers"
 * and "body". The body is stored as Base64 text.
 */
package com.valsafen.android.internal.util.gson

import android.util.Base64

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.valsafen.android.api.contentprotection.Request
import com.valsafen.android.api.contentprotection.RequestMethod

import java.lang.reflect.Type
import java.util.Locale

class RequestTypeAdapter : JsonDeserializer<Request>, JsonSerializer<Request> {
  override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): Request {
    val jsonObject = json.asJsonObject
    val request = Request(
        jsonObject.get("url").asString,
    )
    // Locale.ROOT keeps "get" becoming "GET" on every device locale. A name with no matching
    // RequestMethod constant makes valueOf throw.
    request.method = RequestMethod.valueOf(jsonObject.get("method").asString.uppercase(Locale.ROOT))
    // Every header value must be a JSON primitive, since asString is called on each one.
    request.headers = jsonObject.get("headers")
        .asJsonObject
        .entrySet()
        .associate { it.key to it.value.asString }
    // DEFAULT decoding accepts the line breaks that DEFAULT encoding inserts on the serialize
    // side.
    request.body = Base64.decode(jsonObject.get("body").asString, Base64.DEFAULT)

    return request
  }

  override fun serialize(request: Request, typeOfSrc: Type, context: JsonSerializationContext): JsonElement =
      JsonObject().apply {
        addProperty("url", request.url)
        addProperty("method", request.method.toString())
        add("headers", JsonObject().apply {
          request.headers.forEach { addProperty(it.key, it.value) }
        })
        // DEFAULT flags wrap long output with newlines, so the body string can span several lines
        // inside the JSON value.
        addProperty("body", Base64.encodeToString(request.body, Base64.DEFAULT))
      }
}
