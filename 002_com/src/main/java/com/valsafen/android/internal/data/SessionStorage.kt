/*
 * Keeps string properties in one process-wide map that lives in the companion object. Every
 * SessionStorage instance therefore reads and writes the same entries, and the application
 * argument is never stored.
 */
package com.valsafen.android.internal.data

import android.app.Application
import java.util.concurrent.ConcurrentHashMap

/**
 * String properties kept for the lifetime of the application process and shared by all its
 * players.
 */
class SessionStorage(@Suppress("UNUSED_PARAMETER") application: Application) {
    fun clearAll() {
        properties.clear()
    }

    fun clearProperty(propertyName: String) {
        properties.remove(propertyName)
    }

    fun getProperty(propertyName: String): String? = properties[propertyName]

    /**
     * Stores [value]; null clears the property.
     */
    fun setProperty(propertyName: String, value: String?) {
        // Null becomes a removal because ConcurrentHashMap rejects null values.
        if (value == null) {
            properties.remove(propertyName)
        } else {
            properties[propertyName] = value
        }
    }

    private companion object {
        val properties = ConcurrentHashMap<String, String>()
    }
}
