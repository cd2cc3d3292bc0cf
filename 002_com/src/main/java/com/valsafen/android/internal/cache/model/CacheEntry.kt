/*
 * Base for the serializable cache records; each one is identified by its string key.
 */
package com.valsafen.android.internal.cache.model

import java.io.Serializable

abstract class CacheEntry(val key: String) : Serializable {
    companion object {
        private val serialVersionUID: Long = 7529586141525903711
    }
}
