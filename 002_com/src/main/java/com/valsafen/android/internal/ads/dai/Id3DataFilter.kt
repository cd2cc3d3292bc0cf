/*
 * Decides which ID3 text payloads get forwarded; the nested default accepts every payload.
 */
package com.valsafen.android.internal.ads.dai

interface Id3DataFilter {
    fun accepts(id3Data: String): Boolean

    class AcceptAllId3Filter : Id3DataFilter {
        override fun accepts(id3Data: String): Boolean = true
    }
}
