/*
 * Collects text by copying each string into a char array that grows on demand, and turns the used
 * part back into a String.
 */
package app.compat

/**
 * Growable char buffer a JSON string is written into; [array] holds the chars and [size] how many
 * are used.
 */
class JsonBuffer(initialCapacity: Int = 128) {
    @JvmField
    var array: Any? = CharArray(initialCapacity)

    @JvmField
    var size: Int = 0

    /** Makes room for [additional] chars after [oldSize] and returns that position. */
    fun ensureCapacity(oldSize: Int, additional: Int): Int {
        val chars = array as CharArray
        val needed = oldSize + additional
        // Grows when the needed size reaches capacity, to the larger of needed and double: a
        // 128-char array holding 100 chars with 28 more needed becomes 256.
        if (chars.size <= needed) {
            array = chars.copyOf(maxOf(needed, chars.size * 2))
        }
        // Only reserves room; callers such as append advance size themselves.
        return oldSize
    }

    fun append(text: String) {
        val length = text.length
        if (length == 0) return
        ensureCapacity(size, length)
        text.toCharArray(array as CharArray, size, 0, length)
        size += length
    }

    override fun toString(): String = String(array as CharArray, 0, size)
}
