package app.callbacks

import elements.Element

/**
 * Element identified by the [key] it wraps; two wrappers are equal when their keys are equal.
 */
class KeyWrapper(@JvmField val key: CompositionKey) : Element {
    /**
     * Only another KeyWrapper can be equal; a bare key of the same value is not.
     */
    override fun equals(other: Any?): Boolean {
        return when (other) {
            is KeyWrapper -> key == other.key
            else -> false
        }
    }

    /**
     * Consistent with equals, since equal keys give equal hashes.
     */
    override fun hashCode(): Int {
        return 31 * key.hashCode()
    }
}
