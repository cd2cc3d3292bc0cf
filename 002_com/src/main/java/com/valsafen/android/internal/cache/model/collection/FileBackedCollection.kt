package com.valsafen.android.internal.cache.model.collection

import android.util.Log
import com.valsafen.android.internal.cache.model.CacheEntry
import com.valsafen.android.internal.util.Condition
import com.valsafen.android.internal.util.FileUtils
import com.valsafen.android.internal.util.HashUtils
import com.valsafen.android.internal.util.Logger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.ObjectInputStream
import java.io.ObjectOutputStream

internal abstract class FileBackedCollection<E : CacheEntry>(protected val cachePath: String, protected val currentDir: String) {

    /**
     * Shared by every read, write and delete; the SupervisorJob keeps one failed file job from
     * cancelling the others, and Dispatchers.IO carries the blocking file calls.
     */
    val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    abstract fun add(jsonEntry: String)

    /**
     * Returns at once; each file delete is launched again through deleteFile, so the deletions
     * have no fixed order, and the directories themselves are left in place.
     */
    fun clear() {
        if (Logger.isTagEnabled("THEO_Cache")) {
            Logger.dispatchLog(2, "THEO_Cache", "${this::class.java.simpleName} - clear")
        }
        scope.launch {
            FileUtils.getDirectories(cachePath)?.forEach {
                FileUtils.getFiles("${it.path}/${currentDir}/")?.forEach { file ->
                    deleteFile(file.path)
                }
            }
        }
    }

    suspend fun contains(key: String): Boolean {
        if (Logger.isTagEnabled("THEO_Cache")) {
            Logger.dispatchLog(2, "THEO_Cache", "${this::class.java.simpleName} - contains: $key")
        }
        // Any Throwable raised during the lookup is reported as false instead of being rethrown.
        return try {
            getEntryWithKey(key) != null
        } catch (t: Throwable) {
            false
        }
    }

    /**
     * The sequence is lazy, so each file is deserialized and then tested in turn; files that
     * cannot be read yield null and are dropped. Results follow the order returned by
     * getDirectories and then getFiles.
     */
    suspend fun filter(condition: Condition<E>): List<E> = scope.async {
        (FileUtils.getDirectories(cachePath)?.asSequence() ?: emptySequence())
            .flatMap { dir ->
                listEntries(dir)
            }
            .filter { entry ->
                matchesCondition(condition, entry)
            }
            .toList()
    }.await()

    suspend fun filterByKey(key: String): List<E> {
        if (Logger.isTagEnabled("THEO_Cache")) {
            Logger.dispatchLog(2, "THEO_Cache", "${this::class.java.simpleName} - filterByKey: $key")
        }
        // Deserializes every file and compares the stored key, so the same key found in several
        // subdirectories is returned once per copy, unlike getEntryWithKey.
        return filter(Condition { entry -> matchesKey(key, entry) })
    }

    suspend fun getAll(): List<E> {
        if (Logger.isTagEnabled("THEO_Cache")) {
            Logger.dispatchLog(2, "THEO_Cache", "${this::class.java.simpleName} - getAll")
        }
        return filter(::acceptAll)
    }

    /**
     * A missing file, an IOException or a ClassNotFoundException gives null. The cast to E is
     * unchecked at runtime because E is erased.
     */
    open fun getEntryFromFile(path: String): E? {
        val file = File(path)
        if (!file.exists()) {
            return null
        }

        try {
            FileInputStream(file).use { stream ->
                ObjectInputStream(stream).use { input ->
                    return input.readObject() as E
                }
            }
        } catch (e: IOException) {
            if (Logger.isTagEnabled("THEO_Cache")) {
                val logMessage = "IOException reading from file: $path | message: ${e.message}"
                Log.e("THEO_Cache", logMessage)
                Logger.dispatchLog(6, "THEO_Cache", logMessage)
            }
            return null
        } catch (e: ClassNotFoundException) {
            if (Logger.isTagEnabled("THEO_Cache")) {
                val logMessage = "ClassNotFoundException reading from file: $path | message: ${e.message}"
                Log.e("THEO_Cache", logMessage)
                Logger.dispatchLog(6, "THEO_Cache", logMessage)
            }
            return null
        }
    }

    // Entries are stored as <directory>/<currentDir>/<md5 of key>
    suspend fun getEntryWithKey(key: String): E? = scope.async {
        if (Logger.isTagEnabled("THEO_Cache")) {
            Logger.dispatchLog(2, "THEO_Cache", "${this@FileBackedCollection::class.java.simpleName} - getEntryWithKey: $key")
        }
        // When the directory list is null, the lookup returns null without reading any file.
        val directories = FileUtils.getDirectories(cachePath) ?: return@async null
        // The first subdirectory holding the hashed file wins; later copies are never read.
        directories.forEach { dir ->
            val entry = getEntryFromFile("${dir.path}/${currentDir}/${HashUtils.md5(key)}")
            if (entry != null) {
                return@async entry
            }
        }
        return@async null
    }.await()

    /**
     * Deletes the hashed file from every subdirectory, not only the first one that holds it.
     */
    open fun removeEntryWithKey(key: String) {
        if (Logger.isTagEnabled("THEO_Cache")) {
            Logger.dispatchLog(2, "THEO_Cache", "${this::class.java.simpleName} - remove: $key")
        }
        scope.launch {
            FileUtils.getDirectories(cachePath)?.forEach { dir ->
                val fileName = "${dir.path}/${currentDir}/${HashUtils.md5(key)}"
                deleteFile(fileName)
            }
        }
    }

    /**
     * Creates missing parent directories and overwrites any existing file at the path; an
     * IOException is only logged, and the caller is not told of it.
     */
    open fun writeEntryToFile(pathname: String, entry: CacheEntry) {
        scope.launch {
            val file = File(pathname)
            file.parentFile?.mkdirs()
            try {
                FileOutputStream(file).use { stream ->
                    ObjectOutputStream(stream).use { objectOutputStream ->
                        objectOutputStream.writeObject(entry)
                        if (Logger.isTagEnabled("THEO_Cache")) {
                            Logger.dispatchLog(2, "THEO_Cache", "Writing to file completed: $pathname")
                        }
                    }
                }
            } catch (e: IOException) {
                if (Logger.isTagEnabled("THEO_Cache")) {
                    val logMessage = "IOException writing to file: $pathname | message: ${e.message}"
                    Log.e("THEO_Cache", logMessage)
                    Logger.dispatchLog(6, "THEO_Cache", logMessage)
                }
            }
        }
    }

    private fun listEntries(dir: File): Sequence<E> {
        // A subdirectory without a currentDir folder contributes an empty sequence.
        return (FileUtils.getFiles("${dir.path}/${currentDir}/")?.asSequence() ?: emptySequence()).mapNotNull { file ->
            readEntry(file)
        }
    }

    private fun readEntry(file: File): E? {
        return getEntryFromFile(file.path)
    }

    /**
     * A missing file ends the job quietly, and a SecurityException is logged and swallowed.
     */
    fun deleteFile(path: String) {
        scope.launch {
            val file = File(path)
            if (!file.exists()) {
                return@launch
            }

            try {
                file.delete()
                if (Logger.isTagEnabled("THEO_Cache")) {
                    Logger.dispatchLog(2, "THEO_Cache", "Deleting from file completed: $path")
                }
            } catch (e: SecurityException) {
                if (Logger.isTagEnabled("THEO_Cache")) {
                    val logMessage = "SecurityException deleting file: $path | message: ${e.message}"
                    Log.e("THEO_Cache", logMessage)
                    Logger.dispatchLog(6, "THEO_Cache", logMessage)
                }
            }
        }
    }

    private fun matchesCondition(condition: Condition<E>, obj: E): Boolean {
        return condition.check(obj)
    }

    companion object {
        /**
         * Compares the stored key itself, not its MD5, so it matches the key that was passed in.
         */
        fun matchesKey(key: String, entry: CacheEntry): Boolean {
            return entry.key == key
        }

        /**
         * Ignores its argument so that filter returns every readable entry.
         */
        fun acceptAll(it: CacheEntry): Boolean {
            return true
        }
    }

}
