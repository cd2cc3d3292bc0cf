/*
 * Pointer icon spec that is identified only by an integer type; two instances are equal when their
 * types match.
 */
package app.pointer

class PointerIconType(
    val type: Int,
) : PointerIconSpec {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as PointerIconType
        return type == other.type
    }

    /**
     * Returns the type itself, so equal instances always hash alike.
     */
    override fun hashCode(): Int = type

    override fun toString(): String = "AndroidPointerIcon(type=$type)"
}
