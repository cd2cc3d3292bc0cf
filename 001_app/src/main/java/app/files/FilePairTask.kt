/*
 * Moves firstFile to secondFile through FileMover inside runWithTimeout with a 500 ms budget. The
 * first file is checked before the second, so when both are null only the missing-first message is
 * logged.
 */
package app.files

import concurrency.runWithTimeout
import log.InternalLogger
import log.LogTarget
import storage.FileMover
import time.TimeProvider
import java.io.File
import java.util.concurrent.TimeUnit

/** Runs the file operation on both files with a timeout, logging when either file is missing. */
class FilePairTask(
    val firstFile: File?,
    val secondFile: File?,
    val fileMover: FileMover?,
    val internalLogger: InternalLogger,
    val timeProvider: TimeProvider,
) : Runnable {
    override fun run() {
        if (firstFile == null) {
            internalLogger.log(4, LogTarget.MAINTAINER, FileTaskMessages.missingFirstFile)
            return
        }
        if (secondFile == null) {
            internalLogger.log(4, LogTarget.MAINTAINER, FileTaskMessages.missingSecondFile)
            return
        }

        // Smart casts make both files non-null inside the lambda; if fileMover is null the safe
        // call does nothing, yet the timed wrapper still runs.
        runWithTimeout(
            timeoutThresholdNs = timeoutNs,
            internalLogger = internalLogger,
            timerProvider = timeProvider,
            caller = { fileMover?.move(firstFile, secondFile) },
        )
    }

    companion object {
        /**
         * Same 500,000,000 ns threshold as FileMoveTask, defined separately here.
         */
        val timeoutNs = TimeUnit.MILLISECONDS.toNanos(500)
    }
}
