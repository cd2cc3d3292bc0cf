/*
 * Keeps manifest ResponseEntry records in files and finds them again. The string add parses JSON
 * and hands the entry to the typed add, which picks the file path. The three filters use the
 * inherited suspend filter to match entries by location URL, response URL or the exact references
 * array.
 */
package com.valsafen.android.internal.cache.model.collection

import android.util.Log
import com.valsafen.android.internal.cache.model.ResponseEntry
import com.valsafen.android.internal.util.HashUtils
import com.valsafen.android.internal.util.Logger2
import com.valsafen.android.internal.util.gson.JsonConverter

internal class ManifestCollection(cachePath: String) : FileBackedCollection<ResponseEntry>(cachePath, "manifests") {

    override fun add(jsonEntry: String) {
        if (Logger2.isTagEnabled("THEO_Cache")) {
            Logger2.dispatchLog(Log.VERBOSE, "THEO_Cache", "ManifestCollection add: $jsonEntry")
        }
        val entry = JsonConverter.fromJson(jsonEntry, ResponseEntry::class.java)
        // This resolves to add(ResponseEntry) below, so both entry points share one path layout.
        add(entry)
    }

    suspend fun filterByLocationURL(locationURL: String): List<ResponseEntry> {
        if (Logger2.isTagEnabled("THEO_Cache")) {
            Logger2.dispatchLog(Log.VERBOSE, "THEO_Cache", "ManifestCollection - filterByLocationURL: $locationURL")
        }
        return filter { it.locationURL == locationURL }
    }

    suspend fun filterByReferences(references: Array<String>): List<ResponseEntry> {
        if (Logger2.isTagEnabled("THEO_Cache")) {
            Logger2.dispatchLog(Log.VERBOSE, "THEO_Cache", "ManifestCollection - filterByReferences: ${references.contentToString()}")
        }
        // contentEquals needs the same length and the same strings in the same order, so a subset
        // or a reordered array yields no match.
        return filter { it.references.contentEquals(references) }
    }

    suspend fun filterByResponseURL(responseURL: String): List<ResponseEntry> {
        if (Logger2.isTagEnabled("THEO_Cache")) {
            Logger2.dispatchLog(Log.VERBOSE, "THEO_Cache", "ManifestCollection - filterByResponseURL: $responseURL")
        }
        return filter { it.responseURL == responseURL }
    }

    fun add(manifestEntry: ResponseEntry) {
        if (Logger2.isTagEnabled("THEO_Cache")) {
            Logger2.dispatchLog(Log.VERBOSE, "THEO_Cache", "ManifestCollection add: ${manifestEntry.key}")
        }
        @Suppress("WrongConstant")
        val references = manifestEntry.references

        // We add the manifest to the directory of the main (first) reference.
        val m3UDirectory = references[0]
        val key = HashUtils.md5(manifestEntry.key)
        val filePath = cachePath + m3UDirectory + "/" + currentDir + "/" + key

        writeEntryToFile(filePath, manifestEntry)
    }
}
