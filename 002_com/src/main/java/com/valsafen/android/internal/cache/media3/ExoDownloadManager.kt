/*
 * Holds the single media3 download stack shared by all cachers: the database, the on-disk cache,
 * the data source and the DownloadManager, all created together on the first getInstance.
 */
package com.valsafen.android.internal.cache.media3

import android.content.Context
import androidx.media3.database.StandaloneDatabaseProvider
import androidx.media3.datasource.DataSource
import androidx.media3.datasource.DefaultDataSource
import androidx.media3.datasource.cache.NoOpCacheEvictor
import androidx.media3.datasource.cache.SimpleCache
import androidx.media3.exoplayer.offline.DownloadIndex
import androidx.media3.exoplayer.offline.DownloadManager
import com.valsafen.android.internal.cache.CacheDirectories
import com.valsafen.android.internal.network.DefaultNetwork
import com.valsafen.android.internal.player.media3.ExoHttpDataSource
import java.io.File
import java.util.concurrent.Executors

/**
 * The media3 download manager of the cache: one per application, as its cache directory can only
 * be opened once. Segments are fetched through the SDK's network and kept until a task removes
 * them.
 */
internal class ExoDownloadManager private constructor(context: Context, network: DefaultNetwork) {

    private val databaseProvider = StandaloneDatabaseProvider(context)

    /**
     * NoOpCacheEvictor never evicts, so cached segments stay until a download is removed.
     */
    val cache = SimpleCache(File(CacheDirectories.getMedia3CacheDirectory(context)), NoOpCacheEvictor(), databaseProvider)

    val dataSourceFactory: DataSource.Factory = DefaultDataSource.Factory(context, ExoHttpDataSource.Factory(network))

    /**
     * The download work runs on a fixed pool of two threads.
     */
    val manager = DownloadManager(context, databaseProvider, cache, dataSourceFactory, Executors.newFixedThreadPool(2))

    val downloadIndex: DownloadIndex
        get() = manager.downloadIndex

    companion object {
        private var instance: ExoDownloadManager? = null

        /**
         * The first caller's network is kept for good, and later arguments are ignored. Using the
         * application context keeps no activity alive.
         */
        @Synchronized
        fun getInstance(context: Context, network: DefaultNetwork): ExoDownloadManager =
            instance ?: ExoDownloadManager(context.applicationContext, network).also { instance = it }
    }
}
