/*
 * Keeps one process-wide environment built from the Application, giving access to its context and
 * its session and persistent storages. createInstance must run before getSingleTon, which
 * otherwise throws IllegalStateException. Later createInstance calls are ignored.
 */
package com.valsafen.android.internal.env

import android.app.Application
import android.content.Context
import com.valsafen.android.internal.cache.CacheStorage

class AppEnvironment private constructor(private val application: Application) {

    val context: Context
        get() = application.applicationContext
    val sessionStorage: SessionStorage = SessionStorage(application)
    internal val persistentStorage: CacheStorage = CacheStorage(application)

    companion object {
        private var singleTon: AppEnvironment? = null

        @JvmStatic
        fun createInstance(application: Application) {
            if (singleTon == null) {
                singleTon = AppEnvironment(application)
            }
        }

        @JvmStatic
        fun getSingleTon(): AppEnvironment {
            return checkNotNull(singleTon)
        }
    }
}
