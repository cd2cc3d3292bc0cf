/*
 * Cache record that ties an offline license key set id to an array of reference strings.
 */
package com.valsafen.android.internal.cache.model

class OfflineLicenseEntry(
    key: String,
    val references: Array<String>,
    val offlineLicenseKeySetId: String
) : CacheEntry(key) {

    /**
     * Builds a new entry in which only references may differ; the key and the key set id carry
     * over.
     */
    fun copy(references: Array<String> = this.references): OfflineLicenseEntry =
        OfflineLicenseEntry(key, references, offlineLicenseKeySetId)

    companion object {
        private val serialVersionUID: Long = -8043526009562790811
    }
}
