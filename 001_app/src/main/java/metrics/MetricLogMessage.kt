package metrics

/**
 * Log messages about metric batches and method calls.
 *
 * @property message a function that returns the message to be logged
 */
internal sealed class MetricLogMessage(
    val message: () -> String
) {

    /**
     * Log to indicate that we've closed the current batch.
     */
    object BatchClosed : MetricLogMessage(
        { "[Mobile Metric] Batch Closed" }
    )

    /**
     * Log to indicate that we've deleted the current batch.
     */
    object BatchDeleted : MetricLogMessage(
        { "[Mobile Metric] Batch Deleted" }
    )

    /**
     * Log to indicate that we've called a method.
     */
    object MethodCalled : MetricLogMessage(
        { "[Mobile Metric] Method Called" }
    )

}
