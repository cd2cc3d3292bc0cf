/*
 * Holds one batch's identifier, its entries and optional raw metadata bytes. It overrides the
 * generated data-class members so that the byte array is handled by value, not by reference.
 */
package app.events

data class BatchData(
    val id: BatchId,
    val data: List<Any?>,
    val metadata: ByteArray?
) {
    // Metadata is compared by content, not by reference
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as BatchData

        if (id != other.id) return false
        if (data != other.data) return false
        if (metadata != null) {
            if (other.metadata == null) return false
            if (!metadata.contentEquals(other.metadata)) return false
        } else if (other.metadata != null) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + data.hashCode()
        // Null metadata hashes to 0, and content hashing keeps hashCode consistent with the
        // content-based equals above.
        result = 31 * result + (metadata?.contentHashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        // contentToString prints the bytes as a list, or prints null when the metadata is absent.
        return "BatchData(id=$id, data=$data, metadata=${metadata.contentToString()})"
    }
}
