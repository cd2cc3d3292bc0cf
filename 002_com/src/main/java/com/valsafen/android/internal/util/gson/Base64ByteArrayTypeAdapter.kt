/*
 * Lets Gson store a byte array as one JSON string value holding its Base64 form, and turn that
 * string back into bytes when reading.
 */
package com.valsafen.android.internal.util.gson

import android.util.Base64

import com.google.gson.TypeAdapter

/*
 * Reads and writes ByteArrays as Base64 strings without line wrapping.
 */
internal class Base64ByteArrayTypeAdapter : TypeAdapter<ByteArray>() {
  override fun read(reader: com.google.gson.stream.JsonReader): ByteArray {
    // Consumes exactly one string token from the reader, so the field must be present as a JSON
    // string for this to succeed.
    return Base64.decode(reader.nextString(), Base64.NO_WRAP)
  }

  override fun write(writer: com.google.gson.stream.JsonWriter, value: ByteArray) {
    writer.value(Base64.encodeToString(value, Base64.NO_WRAP))
  }
}
