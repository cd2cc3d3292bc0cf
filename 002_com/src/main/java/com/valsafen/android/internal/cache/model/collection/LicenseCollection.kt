/*
 * Stores offline license entries as files and looks them up again. add parses a JSON string into
 * an OfflineLicenseEntry and writes it into the folder of its first reference. The two filters use
 * the inherited filter to select entries by key set id or by the whole references array.
 */
package com.valsafen.android.internal.cache.model.collection

import android.util.Log
import com.valsafen.android.internal.cache.model.OfflineLicenseEntry
import com.valsafen.android.internal.util.HashUtils
import com.valsafen.android.internal.util.Logger2
import com.valsafen.android.internal.util.gson.JsonConverter

internal class LicenseCollection(cachePath: String) : FileBackedCollection<OfflineLicenseEntry>(cachePath, "licenses") {
    override fun add(jsonEntry: String) {
        if (Logger2.isTagEnabled("THEO_Cache")) {
            Logger2.dispatchLog(Log.VERBOSE, "THEO_Cache", "LicenseCollection add: $jsonEntry")
        }
        val entry = JsonConverter.fromJson(jsonEntry, OfflineLicenseEntry::class.java)
        @Suppress("WrongConstant")
        val references = entry.references

        // We add the license to the directory of the main (first) reference.
        val m3UDirectory = references[0]
        val key = HashUtils.md5(entry.key)
        // cachePath is joined without a separator, so it must end with one; with cachePath "/c/"
        // and first reference "t1", the file lands in /c/t1/ + currentDir, named by the MD5 of the
        // entry key.
        val filePath = cachePath + m3UDirectory + "/" + currentDir + "/" + key

        writeEntryToFile(filePath, entry)
    }

    suspend fun filterByOfflineLicenseKeySetId(offlineLicenseKeySetId: String): List<OfflineLicenseEntry> {
        if (Logger2.isTagEnabled("THEO_Cache")) {
            Logger2.dispatchLog(Log.VERBOSE, "THEO_Cache", "LicenseCollection - filterByOfflineLicenseKeySetId: $offlineLicenseKeySetId")
        }
        return filter { it.offlineLicenseKeySetId == offlineLicenseKeySetId }
    }

    suspend fun filterByReferences(references: Array<String>): List<OfflineLicenseEntry> {
        if (Logger2.isTagEnabled("THEO_Cache")) {
            Logger2.dispatchLog(Log.VERBOSE, "THEO_Cache", "LicenseCollection - filterByReferences: ${references.contentToString()}")
        }
        // contentEquals compares element by element in order, so the same references in another
        // order do not match.
        return filter { it.references.contentEquals(references) }
    }
}
