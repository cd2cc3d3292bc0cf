/*
 * Deletes one file through FileMover when run, wrapping the delete in runWithTimeout with a 500 ms
 * budget; a null file is only logged to the maintainer target and nothing is deleted.
 */
package app.files

import concurrency.runWithTimeout
import log.InternalLogger
import log.LogTarget
import storage.FileMover
import time.TimeProvider
import java.io.File
import java.util.concurrent.TimeUnit

/** Runs the file operation on a single file with a timeout, logging when the file is missing. */
class FileMoveTask(
    val file: File?,
    val fileMover: FileMover,
    val internalLogger: InternalLogger,
    val timeProvider: TimeProvider,
) : Runnable {
    override fun run() {
        if (file == null) {
            internalLogger.log(4, LogTarget.MAINTAINER, FileTaskMessages.missingFile)
            return
        }

        // The lambda defers the delete so runWithTimeout can time it with timeProvider against the
        // companion threshold.
        runWithTimeout(
            timeoutThresholdNs = timeoutNs,
            internalLogger = internalLogger,
            timerProvider = timeProvider,
            caller = { fileMover.delete(file) },
        )
    }

    companion object {
        /**
         * 500 ms converts to 500,000,000 ns, the unit the threshold parameter takes.
         */
        val timeoutNs = TimeUnit.MILLISECONDS.toNanos(500)
    }
}
