/*
 * A single-thread executor that queues work in a LoggingQueue sized 1024 with a 1024-element
 * threshold, and passes each finished task and its throwable to logAfterExecute.
 */
package app.executor

import app.concurrent.logAfterExecute
import app.logging.Logger
import app.telemetry.QueueRejectionTelemetry
import app.telemetry.QueueThresholdTelemetry
import app.telemetry.Telemetry
import app.time.TimeProvider
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

class LoggingThreadPool(
    private val logger: Logger,
    name: String,
    telemetry: Telemetry,
    timeProvider: TimeProvider
) : ThreadPoolExecutor(
    /* corePoolSize    = */ 1,
    /* maximumPoolSize = */ 1,
    /* keepAliveTime   = */ keepAliveMillis, TimeUnit.MILLISECONDS,
    /* workQueue       = */ LoggingQueue(
        logger = logger,
        loggingName = name,
        elementCountThreshold = 1024,
        size = 1024,
        thresholdTelemetry = QueueThresholdTelemetry,
        queueRejectionTelemetry = QueueRejectionTelemetry,
        telemetrySettings = 2,
        timeProvider = timeProvider
    ),
    /* threadFactory   = */ NamedThreadFactory(name)
) {

    companion object {
        /**
         * Read by the superclass constructor call; with core and maximum pool size both 1, it only
         * matters if core threads are allowed to time out.
         */
        private val keepAliveMillis = TimeUnit.SECONDS.toMillis(5)
    }

    /**
     * Runs on the worker thread after each task; t is null when the task finished without
     * throwing.
     */
    override fun afterExecute(r: Runnable?, t: Throwable?) {
        super.afterExecute(r, t)
        logAfterExecute(r, t, logger)
    }
}
