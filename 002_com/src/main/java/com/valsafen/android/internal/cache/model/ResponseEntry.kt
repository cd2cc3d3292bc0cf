/*
 * Cache record holding response data, its location and response URLs, and an array of reference
 * strings.
 */
package com.valsafen.android.internal.cache.model

class ResponseEntry(
    key: String,
    val references: Array<String>,
    val locationURL: String,
    val responseURL: String,
    val data: String
) : CacheEntry(key) {

    /**
     * Builds a new entry in which only references may differ; every other field carries over
     * unchanged.
     */
    fun copy(references: Array<String> = this.references): ResponseEntry =
        ResponseEntry(key, references, locationURL, responseURL, data)

    companion object {
        private val serialVersionUID: Long = -6986333225816111669
    }
}
