/*
 * Keeps caching tasks as JSON files on disk, using the cachePath, currentDir, coroutine scope and
 * filter query inherited from FileBackedCollection. The add and writeEntryToFile methods write in
 * the background on that scope, so they return before the file exists, while getEntryFromFile
 * reads at once on the caller's thread. Removal runs the base class removal first, then deletes a
 * directory under cachePath in the background. The filter methods select tasks by id, parameters
 * or source description through equals.
 */
package com.valsafen.android.internal.cache.model.collection

import android.util.Log
import com.valsafen.android.api.cache.CachingParameters
import com.valsafen.android.api.source.SourceDescription
import com.valsafen.android.internal.cache.model.CacheEntry
import com.valsafen.android.internal.cache.model.CachingTask2
import com.valsafen.android.internal.util.FileUtils
import com.valsafen.android.internal.util.HashUtils
import com.valsafen.android.internal.util.Logger2
import com.valsafen.android.internal.util.gson.JsonConverter
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import kotlinx.coroutines.launch

internal class CachingTaskCollection(cachePath: String) : FileBackedCollection<CachingTask2>(cachePath, "cachingtasks") {

    /**
     * Parses the JSON string into a CachingTask2, then stores it through the typed add below.
     */
    override fun add(jsonEntry: String) {
        if (Logger2.isTagEnabled("THEO_Cache")) Logger2.dispatchLog(Log.VERBOSE, "THEO_Cache", "CachingTaskCollection add: $jsonEntry")
        add(JsonConverter.fromJson(jsonEntry, CachingTask2::class.java))
    }

    fun add(cachingTaskEntry: CachingTask2) {
        if (Logger2.isTagEnabled("THEO_Cache")) Logger2.dispatchLog(Log.VERBOSE, "THEO_Cache", "CachingTaskCollection add: ${cachingTaskEntry.id}")
        // No separator is added after cachePath, so it must end with "/". For example, cachePath
        // "/data/cache/" and id "abc" give "/data/cache/abc/" + currentDir + "/" + the md5 hash of
        // the key.
        val pathName = cachePath + cachingTaskEntry.id + "/" + currentDir + "/" + HashUtils.md5(cachingTaskEntry.key)

        // The write is launched and not awaited, so a read made right after add may not find the
        // file yet.
        scope.launch {
            val file = File(pathName)
            // Creates the id and currentDir folders. Its result is ignored; if they can't be made,
            // FileOutputStream throws an IOException that is caught below.
            file.parentFile?.mkdirs()
            try {
                // FileOutputStream truncates any existing file, so adding a task with the same id
                // and key replaces the earlier JSON. The use block closes the stream even when the
                // write fails.
                FileOutputStream(file).use { fos ->
                    fos.write((JsonConverter.toJson(cachingTaskEntry)).toByteArray())
                    if (Logger2.isTagEnabled("THEO_Cache")) Logger2.dispatchLog(Log.VERBOSE, "THEO_Cache", "Writing to file completed: $pathName")
                }
            } catch (e: IOException) {
                // A failed write is logged only when the tag is enabled; otherwise it passes
                // silently and the task is missing on disk.
                if (Logger2.isTagEnabled("THEO_Cache")) {
                    val message = "IOException writing to file: $pathName | message: ${e.message}"
                    Log.e("THEO_Cache", message)
                    Logger2.dispatchLog(Log.ERROR, "THEO_Cache", message)
                }
            }
        }
    }

    /**
     * Returns null when the file is absent or reading it throws an IOException. Only IOException
     * is caught here.
     */
    override fun getEntryFromFile(path: String): CachingTask2? {
        val file = File(path)
        if (!file.exists()) return null
        try {
            // Both String(ByteArray) and toByteArray() use UTF-8 in Kotlin, so this decodes what
            // the write methods encoded.
            return JsonConverter.fromJson(String(FileInputStream(file).use { it.readBytes() }), CachingTask2::class.java)
        } catch (e: IOException) {
            if (Logger2.isTagEnabled("THEO_Cache")) {
                val message = "IOException reading from file: $path | message: ${e.message}"
                Log.e("THEO_Cache", message)
                Logger2.dispatchLog(Log.ERROR, "THEO_Cache", message)
            }
            return null
        }
    }

    override fun writeEntryToFile(pathName: String, entry: CacheEntry) {
        // Any entry that isn't a CachingTask2 throws ClassCastException right here, before any
        // work is launched.
        val task = entry as CachingTask2
        scope.launch {
            val f = File(pathName)
            f.parentFile?.mkdirs()
            try {
                FileOutputStream(f).use { fos ->
                    fos.write((JsonConverter.toJson(task)).toByteArray())
                    if (Logger2.isTagEnabled("THEO_Cache")) Logger2.dispatchLog(Log.VERBOSE, "THEO_Cache", "Writing to file completed: $pathName")
                }
            } catch (e: IOException) {
                if (Logger2.isTagEnabled("THEO_Cache")) {
                    val message = "IOException writing to file: $pathName | message: ${e.message}"
                    Log.e("THEO_Cache", message)
                    Logger2.dispatchLog(Log.ERROR, "THEO_Cache", message)
                }
            }
        }
    }

    /**
     * Removes the entry from the base collection first, and only then deletes the files in the
     * background.
     */
    override fun removeEntryWithKey(key: String) {
        super.removeEntryWithKey(key)
        // The task's directory is named after its key
        scope.launch {
            // The key is appended to cachePath with no separator, so the key names a directory
            // directly under cachePath.
            val pathToDelete = cachePath + key
            File(pathToDelete).let {
                if (it.exists()) {
                    if (Logger2.isTagEnabled("THEO_Cache")) Logger2.dispatchLog(
                        Log.VERBOSE,
                        "THEO_Cache",
                        "${this@CachingTaskCollection.javaClass.simpleName} - removingTask: $pathToDelete"
                    )
                    FileUtils.deleteDirectory(it)
                }
            }
        }
    }

    /**
     * The match uses CachingParameters equality, so the result depends on how that type defines
     * equals.
     */
    suspend fun filterByCachingParameters(parameters: CachingParameters): List<CachingTask2> {
        if (Logger2.isTagEnabled("THEO_Cache")) Logger2.dispatchLog(Log.VERBOSE, "THEO_Cache", "CachingTaskCollection - filterByCachingParameters: $parameters")
        return filter { it.parameters == parameters }
    }

    suspend fun filterById(id: String): List<CachingTask2> {
        if (Logger2.isTagEnabled("THEO_Cache")) Logger2.dispatchLog(Log.VERBOSE, "THEO_Cache", "CachingTaskCollection - filterById: $id")
        return filter { it.id == id }
    }

    suspend fun filterBySourceDescription(description: SourceDescription): List<CachingTask2> {
        if (Logger2.isTagEnabled("THEO_Cache")) Logger2.dispatchLog(Log.VERBOSE, "THEO_Cache", "CachingTaskCollection - filterBySourceDescription: $description")
        return filter { it.sourceDescription == description }
    }
}
