/*
 * Holds one feature's shared state: an atomically swapped FeatureWriter, an initialized flag, a
 * read/write lock, an insertion-ordered entries map and replaceable collaborators that start as
 * fixed default instances. send hands each event to whichever writer is current when it is called.
 * runWithWriteContext wraps the requested context keys and the callback in a MultiTask and submits
 * it to the feature's executor.
 */
package app.stubs

import app.batch.BatchBuilder
import app.executor.TaskRunner
import app.feature.FeatureWriter
import app.feature.NamedTask
import app.logging.InternalLogger
import app.logging.LogAudience
import app.metrics.MetricsReporter
import app.events.EventPipelineLauncher
import app.policy.UploadPolicy
import app.support.RequestBuilder
import app.tasks2.MultiTask
import app.tracks.ProviderStore
import app.tracks.TrackFactory
import tracing.Clock
import java.util.LinkedHashMap
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference
import java.util.concurrent.locks.ReentrantReadWriteLock

class FeatureScope(
    val featureName: CoreFeature,
    val contextProvider: ScopeFactory,
    val task: NamedTask,
    val internalLogger: InternalLogger
) {
    var uploadPolicy: UploadPolicy? = null
    var batchBuilder: BatchBuilder? = RequestBuilder(3)

    val initialized = AtomicBoolean(false)

    val featureWriter = AtomicReference<FeatureWriter?>(null)

    var launcher: EventPipelineLauncher = Clock(28)
    var providers: ProviderStore = ProviderRegistry(0)
    var sink: TrackFactory = Clock(9)
    var metrics: MetricsReporter = Clock(21)

    val lock = ReentrantReadWriteLock()

    val entries = LinkedHashMap<Any, Any>()

    fun send(event: Any?) {
        val writer = featureWriter.get()
        // With no writer set, the event is not written and a user-facing message is logged
        // instead; nothing is thrown.
        if (writer == null) {
            internalLogger.log(
                3,
                LogAudience.USER,
                AttachCoroutine(this, 1)
            )
            return
        }
        writer.write(event)
    }

    fun runWithWriteContext(featureContexts: Set<String>, callback: (Any, FeatureWriter) -> Unit) {
        // The task name includes task.name so submissions from different features can be told
        // apart; when the callback runs is up to the executor.
        TaskRunner.submit(
            featureName.executor(),
            "withWriteContext-${this.task.name}",
            internalLogger,
            MultiTask(this, featureContexts, callback)
        )
    }

}
