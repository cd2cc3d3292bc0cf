package com.valsafen.android.internal.cache.media3

import android.util.Log
import androidx.media3.database.DatabaseIOException
import androidx.media3.exoplayer.offline.Download
import com.valsafen.android.internal.util.Logger2

/**
 * Fetches and returns all terminal downloads from the download manager
 *
 * @return List of download objects in terminal states (COMPLETED, FAILED)
 */
internal suspend fun ExoDownloadManager.getTerminalDownloads(): List<Download> {
    // A database read failure is logged and turned into an empty list, so callers never see the
    // exception.
    return try {
        downloadIndex.getDownloads(
            Download.STATE_COMPLETED,
            Download.STATE_FAILED,
        ).use { cursor ->
            buildList(cursor.count) {
                while (cursor.moveToNext()) {
                    add(cursor.download)
                }
            }
        }
    } catch (e: DatabaseIOException) {
        // Both the logcat entry and the dispatch happen only when the cache tag is enabled; 6 is
        // passed as the level.
        if (Logger2.isTagEnabled("THEO_Cache")) {
            val logMessage = "Failed to load terminal downloads: ${e.message}"
            Log.e("THEO_Cache", logMessage, e)
            Logger2.dispatchLog(6, "THEO_Cache", logMessage)
        }
        emptyList()
    }
}
