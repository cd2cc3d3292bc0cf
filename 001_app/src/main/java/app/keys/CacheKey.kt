package app.keys

/**
 * Key whose [tag] only takes part in equality when both compared keys have a non-blank tag.
 */
class CacheKey(val key: String, val tag: String?) {

    /**
     * Blank or null tags act as wildcards, so this relation is not transitive: ("a","x") and
     * ("a","y") both equal ("a",null) but not each other.
     */
    override fun equals(other: Any?): Boolean {
        return other is CacheKey &&
                (tag.isNullOrBlank() || other.tag.isNullOrBlank() || tag == other.tag) &&
                key == other.key
    }

    // Only the key is hashed, since the tag does not always take part in equality.
    override fun hashCode(): Int {
        val result = key.hashCode()
        return result
    }
}
