/*
 * Contract for a component's cache directory, storage directory and file resolution; each may
 * return null.
 */
package config

import java.io.File

/**
 * Locations where a component keeps its files.
 */
interface Storage {
    fun getCacheDir(): File?
    fun getStorageDir(): File?
    fun resolveFile(file: File?): File?
}
