/*
 * Wraps an XML resource parser while vector attributes are read, returning a float only when the
 * element really has that attribute and gathering the changing-configuration bits of every
 * TypedArray it reads. Equality and hashing use the parser and those accumulated bits.
 */
package app.vector

import android.content.res.TypedArray
import android.content.res.XmlResourceParser
import graphics.PathDataBuffer
import xml.XmlAttributes

class AndroidVectorParser(
    val parser: XmlResourceParser,
) {
    val pathBuffer: PathDataBuffer = PathDataBuffer(26).also { it.values = FloatArray(64) }

    var config: Int = 0
        private set

    fun readFloat(
        array: TypedArray,
        name: String,
        index: Int,
        defaultValue: Float,
    ): Float {
        val result =
            if (XmlAttributes.hasAttribute(parser, name)) {
                array.getFloat(index, defaultValue)
            } else {
                defaultValue
            }
        // Merged even when the default is returned; e.g. bits 0x1 then 0x4 leave config at 0x5.
        addChangingConfigurations(array.changingConfigurations)
        return result
    }

    fun addChangingConfigurations(bits: Int) {
        config = config or bits
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AndroidVectorParser) return false
        return parser == other.parser && config == other.config
    }

    override fun hashCode(): Int = parser.hashCode() * 31 + config.hashCode()

    override fun toString(): String = "AndroidVectorParser(xmlParser=$parser, config=$config)"
}
