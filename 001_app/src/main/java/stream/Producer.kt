/*
 * Declares the big-endian reads a byte parser pulls from its stream.
 */
package stream

/**
 * Reads big-endian values from a byte stream.
 */
interface Producer {
    fun readUnsignedShort(): Int
    fun skipBytes(n: Long): Long
    fun readByte(): Short
}
