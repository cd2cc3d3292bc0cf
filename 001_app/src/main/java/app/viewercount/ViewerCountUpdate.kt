/*
 * Holds one viewer-count record, an id with its count and a type string, which is compared, hashed
 * and printed by all three fields.
 */
package app.viewercount

class ViewerCountUpdate(
    val id: Int,
    val viewerCount: Int,
    val type: String
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ViewerCountUpdate) return false
        if (id != other.id) return false
        if (viewerCount != other.viewerCount) return false
        if (type != other.type) return false
        return true
    }

    override fun hashCode(): Int {
        // Folds each field in with a multiplier of 31, so records that are equal under equals
        // always share a hash.
        var result = id.hashCode()
        result = 31 * result + viewerCount.hashCode()
        result = 31 * result + type.hashCode()
        return result
    }

    override fun toString(): String {
        return "ViewerCountUpdate(id=$id, viewerCount=$viewerCount, type=$type)"
    }
}
