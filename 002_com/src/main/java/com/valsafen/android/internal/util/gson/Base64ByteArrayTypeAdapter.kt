package com.valsafen.android.internal.util.gson

import android.util.Base64

import com.google.gson.TypeAdapter

/*
 * Reads and writes ByteArrays as Base64 strings without line wrapping.
 */
internal class Base64ByteArrayTypeAdapter : TypeAdapter<ByteArray>() {
  /**
   * Input must be unwrapped Base64; a malformed string makes the decode throw
   * IllegalArgumentException.
   */
  override fun read(reader: ba.a_2): ByteArray {
    return Base64.decode(reader.T(), Base64.NO_WRAP)
  }

  /**
   * NO_WRAP keeps the output on one line so it matches what read expects.
   */
  override fun write(writer: ba.b_2, value: ByteArray) {
    writer.P(Base64.encodeToString(value, Base64.NO_WRAP))
  }
}
