/*
 * Performs one upload attempt for a feature. If the core yields a context and the pipeline holds a
 * batch, the evaluator judges that batch and the pipeline receives the result code. A Retry result
 * then appends a fresh task to the shared queue. With no context or no batch, nothing is queued.
 */
package datadog.core.upload

import metrics.MetricValue
import sdk.Feature
import transport.Retry
import java.util.LinkedList

internal class FeatureUploadTask(
    private val queue: LinkedList<Runnable>,
    private val sdkCore: SdkCore, private val feature: Feature,
) : Runnable {
    override fun run() {
        val context = sdkCore.contextFor(emptySet())
        if (context != null) {
            val block = feature.pipeline
            val evaluator = feature.evaluator
            val batch = block.handler
            if (batch != null) {
                val batchId = batch.batchId
                val result = evaluator.evaluate(context, batch.data, batch.metadata, batchId)
                block.dispatch(batchId, MetricValue(result.code), !result.shouldRetry)

                if (result is Retry) {
                    queue.offer(FeatureUploadTask(queue, sdkCore, feature))
                }
            }
        }
    }
}
