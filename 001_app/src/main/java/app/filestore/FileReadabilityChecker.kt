/*
 * Answers whether a file can be read by asking FileOps.isReadable. A FileNotFoundException or
 * SecurityException becomes false after being logged to the maintainer and telemetry audiences,
 * with a different FileLogMessage code for each exception type; any other exception reaches the
 * caller.
 */
package app.filestore

import files.FileOps
import logging.InternalLogger
import logging.LogAudience
import logsupport.LogCalls
import metrics.FileLogMessage
import java.io.File
import java.io.FileNotFoundException

class FileReadabilityChecker(private val logger: InternalLogger) {

    fun canReadFile(file: File): Boolean {
        return try {
            // A false result from here is passed back unchanged and logs nothing; only thrown
            // exceptions are logged.
            FileOps.isReadable(file)
        } catch (exception: FileNotFoundException) {
            // The last argument marks which trailing parameters of log keep their defaults.
            LogCalls.log(
                logger,
                5,
                listOf(LogAudience.MAINTAINER, LogAudience.TELEMETRY),
                FileLogMessage(file, 5),
                exception,
                48
            )
            false
        } catch (exception: SecurityException) {
            LogCalls.log(
                logger,
                5,
                listOf(LogAudience.MAINTAINER, LogAudience.TELEMETRY),
                FileLogMessage(file, 6),
                exception,
                48
            )
            false
        }
    }
}
