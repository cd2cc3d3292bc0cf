/*
 * Builds the absolute paths of two cache roots, each under the app's private files directory and
 * ending with a slash.
 */
package com.valsafen.android.internal.cache

import android.content.Context

object CacheDirectories {

    private const val CACHE_ROOT = "/cache/"
    private const val MEDIA3_ROOT = "/cache_media3/"

    fun getCacheDirectory(context: Context) = context.applicationContext.filesDir.path + CACHE_ROOT

    fun getMedia3CacheDirectory(context: Context) = context.applicationContext.filesDir.path + MEDIA3_ROOT
}
