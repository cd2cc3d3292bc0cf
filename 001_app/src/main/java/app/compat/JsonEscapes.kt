/*
 * Two tables indexed by char code and read together when escaping a JSON string: markers says how
 * a char is escaped, and replacements holds the full escape for the chars marked 1.
 */
package app.compat

/**
 * JSON string escapes for the chars below 93: a marker of 0 needs no escape, 1 takes the
 * replacement string, any other marker is written after a backslash.
 */
object JsonEscapes {
    /**
     * 93 is one past the backslash (92), the highest char that needs an escape.
     */
    @JvmField
    val replacements: Array<String?> = arrayOfNulls<String>(93).apply {
        for (c in 0..0x1f) {
            this[c] = "\\u" + Integer.toHexString(c).padStart(4, '0')
        }
        this['"'.code] = "\\\""
        this['\\'.code] = "\\\\"
        this['\t'.code] = "\\t"
        this['\b'.code] = "\\b"
        this['\n'.code] = "\\n"
        this['\r'.code] = "\\r"
        // Form feed has no Kotlin char escape, so its code is written as a number.
        this[0x0c] = "\\f"
    }

    @JvmField
    val markers: ByteArray = ByteArray(93).apply {
        for (c in 0..0x1f) {
            this[c] = 1.toByte()
        }
        this['"'.code] = '"'.code.toByte()
        this['\\'.code] = '\\'.code.toByte()
        this['\t'.code] = 't'.code.toByte()
        this['\b'.code] = 'b'.code.toByte()
        this['\n'.code] = 'n'.code.toByte()
        this['\r'.code] = 'r'.code.toByte()
        this[0x0c] = 'f'.code.toByte()
    }
}
