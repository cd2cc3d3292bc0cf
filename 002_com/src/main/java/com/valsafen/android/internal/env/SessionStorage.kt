/*
 * Passes every property read, write and clear on to the internal data-layer SessionStorage, which
 * is created from the same Application.
 */
package com.valsafen.android.internal.env

import android.app.Application

class SessionStorage(application: Application) {

    private val storage = com.valsafen.android.internal.data.SessionStorage(application)

    fun clearAll() {
        storage.clearAll()
    }

    fun clearProperty(propertyName: String) {
        storage.clearProperty(propertyName)
    }

    fun getProperty(propertyName: String): String? {
        return storage.getProperty(propertyName)
    }

    fun setProperty(propertyName: String, value: String?) {
        storage.setProperty(propertyName, value)
    }
}
