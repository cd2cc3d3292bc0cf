/*
 * A single-thread scheduled executor with threads named from name; rejected tasks go to
 * TelemetryRejectionHandler, and each finished task is passed with any throwable to
 * logAfterExecute.
 */
package app.executor

import app.concurrent.logAfterExecute
import app.logging.Logger
import app.telemetry.Telemetry
import java.util.concurrent.ScheduledThreadPoolExecutor

class LoggingScheduledExecutor(
    private val logger: Logger,
    telemetry: Telemetry,
    name: String
) : ScheduledThreadPoolExecutor(
    /* corePoolSize     = */ 1,
    /* threadFactory    = */ NamedThreadFactory(name),
    /* rejectedExecHndl = */ TelemetryRejectionHandler(logger, telemetry, name)
) {

    override fun afterExecute(r: Runnable?, t: Throwable?) {
        super.afterExecute(r, t)
        logAfterExecute(r, t, logger)
    }
}
