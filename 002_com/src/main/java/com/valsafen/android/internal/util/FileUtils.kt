/*
 * Lists the sub-directories or plain files of a directory, writes bytes to a file, and deletes a
 * directory tree. Each call works directly on the file system and keeps no state.
 */
package com.valsafen.android.internal.util

import java.io.File
import java.io.FileOutputStream

/**
 * File helpers of the offline cache.
 */
object FileUtils {
    /** The sub-directories of [path], or null when it is not a readable directory. */
    @JvmStatic
    fun getDirectories(path: String): List<File>? =
        File(path).listFiles()?.filter { it.isDirectory }

    /** The plain files in [path], or null when it is not a readable directory. */
    @JvmStatic
    fun getFiles(path: String): List<File>? =
        File(path).listFiles()?.filter { it.isFile }

    /** Writes [data] to [file], after what it holds when [append], else in its place. */
    @JvmStatic
    fun write(file: File, data: ByteArray, append: Boolean) {
        // Creates any missing parent directories, so opening a stream on a new path finds its
        // directory.
        file.parentFile?.mkdirs()
        // use closes the stream even when the write throws.
        FileOutputStream(file, append).use { it.write(data) }
    }

    /** Deletes [directory] with everything in it. */
    @JvmStatic
    fun deleteDirectory(directory: File): Boolean = directory.deleteRecursively()
}
