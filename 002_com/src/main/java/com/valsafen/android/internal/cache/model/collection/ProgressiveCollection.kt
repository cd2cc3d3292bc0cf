/*
 * Manages raw media files under cachePath + taskId + "/media/", each named by the MD5 of a key.
 * createFile builds that path, and append writes bytes to it. getPathWithKey and removeWithKey
 * scan every directory directly under cachePath for the same hashed name, so a key is found
 * whichever task created it. All disk work runs on a private IO-dispatcher scope, and the suspend
 * methods await it, apart from the deletes themselves.
 */
package com.valsafen.android.internal.cache.model.collection

import android.util.Log
import com.valsafen.android.internal.util.FileUtils
import com.valsafen.android.internal.util.HashUtils
import com.valsafen.android.internal.util.Logger2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import java.io.File

internal class ProgressiveCollection(private val cachePath: String) {
    private val currentDir = "media"
    private val scope = CoroutineScope(Dispatchers.IO)

    /**
     * The caller suspends until FileUtils.write has finished on the IO dispatcher, so appends made
     * one after another from a single coroutine reach the file in call order.
     */
    suspend fun append(file: File, data: ByteArray) {
        if (Logger2.isTagEnabled("THEO_Cache")) {
            Logger2.dispatchLog(Log.VERBOSE, "THEO_Cache", "ProgressiveCollection append: ${file.path}")
        }
        scope.async {
            FileUtils.write(file, data, true)
        }.await()
    }

    fun createFile(taskId: String, key: String): File {
        if (Logger2.isTagEnabled("THEO_Cache")) {
            Logger2.dispatchLog(Log.VERBOSE, "THEO_Cache", "ProgressiveCollection createFile: $key")
        }
        val filePath = cachePath + taskId + "/" + currentDir + "/" + HashUtils.md5(key)

        // Only the parent directories are created here, not the file.
        return File(filePath).apply {
            parentFile?.mkdirs()
        }
    }

    suspend fun getPathWithKey(key: String): String? {
        if (Logger2.isTagEnabled("THEO_Cache")) {
            Logger2.dispatchLog(Log.VERBOSE, "THEO_Cache", "ProgressiveCollection - getPathWithKey: $key")
        }
        return scope.async {
            FileUtils.getDirectories(cachePath)?.let { mediaTypeList ->
                mediaTypeList.forEach { mediaType ->
                    val keyedPath = mediaType.path + "/" + currentDir + "/" + HashUtils.md5(key)
                    // The first existing match wins; if getDirectories returns null or no
                    // directory holds the file, the result is null.
                    keyedPath.takeIf { File(it).exists() }?.let { return@async it }
                }
            }
            return@async null
        }.await()
    }

    suspend fun removeWithKey(key: String) {
        if (Logger2.isTagEnabled("THEO_Cache")) {
            Logger2.dispatchLog(Log.VERBOSE, "THEO_Cache", "ProgressiveCollection - remove: $key")
        }
        scope.async {
            FileUtils.getDirectories(cachePath)?.forEach { mediaType ->
                val keyedPath = mediaType.path + "/" + currentDir + "/" + HashUtils.md5(key)
                // Each delete is launched, not awaited, so the file may still exist when
                // removeWithKey returns.
                removeFromFile(keyedPath)
            }
        }.await()
    }

    // Deletes the file in the background without waiting for the result.
    private fun removeFromFile(path: String) {
        scope.launch {
            File(path).run {
                if (this.exists()) {
                    try {
                        // delete() reports failure by returning false, which is not checked; only
                        // a SecurityException is caught, and it is logged only when the tag is
                        // enabled.
                        this.delete()
                        if (Logger2.isTagEnabled("THEO_Cache")) {
                            Logger2.dispatchLog(Log.VERBOSE, "THEO_Cache", "Deleting from file completed: $path")
                        }
                    } catch (e: SecurityException) {
                        if (Logger2.isTagEnabled("THEO_Cache")) {
                            val log = "SecurityException deleting file: $path | message: ${e.message}"
                            Log.e("THEO_Cache", log)
                            Logger2.dispatchLog(Log.ERROR, "THEO_Cache", log)
                        }
                    }
                }
            }
        }
    }
}
