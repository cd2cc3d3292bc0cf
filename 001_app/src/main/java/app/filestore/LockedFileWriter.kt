/*
 * Writes and reads raw file bytes without letting I/O or security failures escape to the caller.
 * accept writes a ByteArray under an exclusive channel lock and reports success as a Boolean,
 * while readBytes returns the contents or the shared empty array. Each failure path logs a
 * FileLogMessage with its own code to the maintainer and telemetry audiences. A missing path or a
 * directory is logged with no exception and a different final argument. writeLocked takes no
 * logger, so calling it directly raises exceptions instead of logging them.
 */
package app.filestore

import files.FileOps
import logging.InternalLogger
import logging.LogAudience
import logsupport.LogCalls
import metrics.FileLogMessage
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

class LockedFileWriter(private val logger: InternalLogger) : FileFilterCallback {
    override fun accept(file: File, value: Any?, append: Boolean): Boolean {
        // value must be a ByteArray: this cast sits outside the try, so any other value throws to
        // the caller instead of returning false.
        val bytes = value as ByteArray
        return try {
            writeLocked(file, bytes, append)
            true
        } catch (exception: IOException) {
            // The last argument marks which trailing parameters of log keep their defaults.
            LogCalls.log(
                logger,
                5,
                listOf(LogAudience.MAINTAINER, LogAudience.TELEMETRY),
                FileLogMessage(file, 15),
                exception,
                48
            )
            false
        } catch (exception: SecurityException) {
            LogCalls.log(
                logger,
                5,
                listOf(LogAudience.MAINTAINER, LogAudience.TELEMETRY),
                FileLogMessage(file, 16),
                exception,
                48
            )
            false
        }
    }

    fun readBytes(file: File): ByteArray = try {
        when {
            !file.exists() -> {
                LogCalls.log(
                    logger,
                    5,
                    listOf(LogAudience.MAINTAINER, LogAudience.TELEMETRY),
                    FileLogMessage(file, 11),
                    null,
                    56
                )
                // An empty result can mean a missing path, a directory, a failed read or an empty
                // file, so callers can't tell these apart by the bytes alone.
                EMPTY_BYTES
            }

            file.isDirectory -> {
                LogCalls.log(
                    logger,
                    5,
                    listOf(LogAudience.MAINTAINER, LogAudience.TELEMETRY),
                    FileLogMessage(file, 12),
                    null,
                    56
                )
                EMPTY_BYTES
            }

            else -> FileOps.readBytes(file)
        }
    } catch (exception: IOException) {
        LogCalls.log(
            logger,
            5,
            listOf(LogAudience.MAINTAINER, LogAudience.TELEMETRY),
            FileLogMessage(file, 13),
            exception,
            48
        )
        EMPTY_BYTES
    } catch (exception: SecurityException) {
        LogCalls.log(
            logger,
            5,
            listOf(LogAudience.MAINTAINER, LogAudience.TELEMETRY),
            FileLogMessage(file, 14),
            exception,
            48
        )
        EMPTY_BYTES
    }

    companion object {
        val EMPTY_BYTES: ByteArray = ByteArray(0)

        fun writeLocked(file: File, bytes: ByteArray, append: Boolean) {
            // With append false the file is truncated first. The lock is released in finally
            // before use closes the stream, so a failed write still frees it. lock() blocks while
            // another process holds the file, but an overlapping lock held in this JVM makes it
            // throw OverlappingFileLockException, which accept does not catch.
            FileOutputStream(file, append).use { stream ->
                val lock = stream.channel.lock()
                try {
                    stream.write(bytes)
                } finally {
                    lock.release()
                }
            }
        }
    }
}
