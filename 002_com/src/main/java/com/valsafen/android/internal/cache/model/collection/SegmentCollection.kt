/*
 * Persists SegmentEntry records as files and filters them. The JSON add parses a string and
 * delegates to the typed add, which writes the entry under its first reference's directory. The
 * two filters use the inherited suspend filter to select entries by manifest URL or by
 * segmentURLsegmentByteRange.
 */
package com.valsafen.android.internal.cache.model.collection

import android.util.Log
import com.valsafen.android.internal.cache.model.SegmentEntry
import com.valsafen.android.internal.util.HashUtils
import com.valsafen.android.internal.util.Logger2
import com.valsafen.android.internal.util.gson.JsonConverter

internal class SegmentCollection(cachePath: String) : FileBackedCollection<SegmentEntry>(cachePath, "segments") {
    override fun add(jsonEntry: String) {
        if (Logger2.isTagEnabled("THEO_Cache")) {
            Logger2.dispatchLog(Log.VERBOSE, "THEO_Cache", "SegmentCollection add: $jsonEntry")
        }
        val entry = JsonConverter.fromJson(jsonEntry, SegmentEntry::class.java)
        add(entry)
    }

    suspend fun filterByManifestURL(manifestURL: String): List<SegmentEntry> {
        if (Logger2.isTagEnabled("THEO_Cache")) {
            Logger2.dispatchLog(Log.VERBOSE, "THEO_Cache", "SegmentCollection - filterByManifestURL: $manifestURL")
        }
        return filter { it.manifestURL == manifestURL }
    }

    suspend fun filterBySegmentURL(segmentURL: String): List<SegmentEntry> {
        if (Logger2.isTagEnabled("THEO_Cache")) {
            Logger2.dispatchLog(Log.VERBOSE, "THEO_Cache", "SegmentCollection - filterBySegmentURL: $segmentURL")
        }
        // Equality is tested against segmentURLsegmentByteRange, so the argument must equal that
        // stored value exactly for an entry to be returned.
        return filter { it.segmentURLsegmentByteRange == segmentURL }
    }

    fun add(segmentEntry: SegmentEntry) {
        if (Logger2.isTagEnabled("THEO_Cache")) {
            Logger2.dispatchLog(Log.VERBOSE, "THEO_Cache", "SegmentCollection add: ${segmentEntry.key}")
        }
        @Suppress("WrongConstant")
        val references = segmentEntry.references

        // We add the segments to the directory of the main (first) reference.
        val m3UDirectory = references[0]
        val key = HashUtils.md5(segmentEntry.key)
        // With cachePath "/c/" and first reference "t1", the entry goes under /c/t1/ + currentDir,
        // named by the MD5 of its key; the same key and first reference always give the same path.
        val filePath = cachePath + m3UDirectory + "/" + currentDir + "/" + key

        writeEntryToFile(filePath, segmentEntry)
    }
}
