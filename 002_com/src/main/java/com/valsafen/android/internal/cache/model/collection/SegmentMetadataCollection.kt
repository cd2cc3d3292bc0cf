/*
 * Keeps segment index entries in per-content files and looks them up by one field at a time. add
 * parses an entry from JSON, picks its directory from the first reference and its file name from
 * an MD5 hash of the entry key, then passes it to writeEntryToFile. Each filter method logs at
 * level 2 when the cache tag is enabled, then runs the inherited filter with an equality test on
 * one field.
 */
package com.valsafen.android.internal.cache.model.collection

import com.valsafen.android.internal.cache.model.SegmentIndexEntry
import com.valsafen.android.internal.util.HashUtils
import com.valsafen.android.internal.util.Logger2
import com.valsafen.android.internal.util.gson.JsonConverter

internal class SegmentMetadataCollection(cachePath: String) :
    FileBackedCollection<SegmentIndexEntry>(cachePath, "segments_metadata") {
    override fun add(jsonEntry: String) {
        if (Logger2.isTagEnabled("THEO_Cache")) {
            Logger2.dispatchLog(2, "THEO_Cache", "SegmentMetadataCollection add: $jsonEntry")
        }
        val entry = JsonConverter.fromJson(jsonEntry, SegmentIndexEntry::class.java)
        // The first reference names the content directory. An entry with an empty references array
        // makes get(0) throw, so add fails before anything is written.
        val contentId = entry.references.get(0)
        // Hashing the key gives a fixed-length file name, and the same key always maps to the same
        // name and path.
        val fileName = HashUtils.md5(entry.key)
        // No separator is added after cachePath, so it must already end with one. For example,
        // cachePath "/c/" and contentId "abc" give "/c/abc/<currentDir>/<hash>".
        writeEntryToFile(cachePath + contentId + "/" + currentDir + "/" + fileName, entry)
    }


    suspend fun filterByByteSize(value: Int): List<SegmentIndexEntry> {
        if (Logger2.isTagEnabled("THEO_Cache")) {
            Logger2.dispatchLog(2, "THEO_Cache", "SegmentMetadataCollection - filterByByteSize: $value")
        }
        return filter { it.byteSize == value }
    }

    suspend fun filterByManifestURL(value: String): List<SegmentIndexEntry> {
        if (Logger2.isTagEnabled("THEO_Cache")) {
            Logger2.dispatchLog(2, "THEO_Cache", "SegmentMetadataCollection - filterByManifestURL: $value")
        }
        return filter { it.manifestURL == value }
    }

    suspend fun filterByQualityId(value: String): List<SegmentIndexEntry> {
        if (Logger2.isTagEnabled("THEO_Cache")) {
            Logger2.dispatchLog(2, "THEO_Cache", "SegmentMetadataCollection - filterByQualityId: $value")
        }
        return filter { it.qualityId == value }
    }

    suspend fun filterByReferences(value: Array<String>): List<SegmentIndexEntry> {
        if (Logger2.isTagEnabled("THEO_Cache")) {
            Logger2.dispatchLog(2, "THEO_Cache", "SegmentMetadataCollection - filterByReferences: ${value.contentToString()}")
        }
        // contentEquals compares the arrays element by element in order, so the same references in
        // a different order do not match.
        return filter { it.references.contentEquals(value) }
    }

    suspend fun filterBySegmentURL(value: String): List<SegmentIndexEntry> {
        if (Logger2.isTagEnabled("THEO_Cache")) {
            Logger2.dispatchLog(2, "THEO_Cache", "SegmentMetadataCollection - filterBySegmentURL: $value")
        }
        return filter { it.segmentURLsegmentByteRange == value }
    }

    suspend fun filterByStartsAndEnds(value: DoubleArray): List<SegmentIndexEntry> {
        if (Logger2.isTagEnabled("THEO_Cache")) {
            Logger2.dispatchLog(2, "THEO_Cache", "SegmentMetadataCollection - filterByStartsAndEnds: ${value.contentToString()}")
        }
        // Doubles are compared exactly, so a start or end that differs only by rounding does not
        // match.
        return filter { it.startsAndEnds.contentEquals(value) }
    }
}
