/*
 * Holds a timecode as hours, minutes, seconds and frames, and converts it to and from bytes.
 */
package com.valsafen.android.internal.text

import java.nio.ByteBuffer

data class TimeCode(val hours: Int, val minutes: Int, val seconds: Int, val frames: Int) {

    // Deserialization helpers
    companion object {
        fun decode(byteArray: ByteBuffer): TimeCode {
            val hours = byteArray.getInt()
            val minutes = byteArray.getInt()
            val seconds = byteArray.getInt()
            val frames = byteArray.getInt()
            return TimeCode(hours, minutes, seconds, frames)
        }

        /**
         * Reads a packed eight-byte layout: a four-byte int for hours, one byte each for minutes
         * and seconds, and a two-byte short for frames.
         */
        fun decodeEmsg(byteBuffer: ByteBuffer): TimeCode {
            val hours = byteBuffer.getInt()
            val minutes = byteBuffer.get()
            val seconds = byteBuffer.get()
            val frames = byteBuffer.getShort()
            return TimeCode(hours, minutes.toInt(), seconds.toInt(), frames.toInt())
        }
    }

    fun encode(): ByteArray {
        // Four four-byte ints give 16 bytes, written in the order decode reads them, so
        // decode(ByteBuffer.wrap(encode())) gives back an equal TimeCode.
        val buf = ByteBuffer.allocate(4 * 4)
        buf.putInt(hours)
        buf.putInt(minutes)
        buf.putInt(seconds)
        buf.putInt(frames)

        return buf.array()
    }
}
