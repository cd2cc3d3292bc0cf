package app.compat

import F0.FlowValue
import F0.StateMode
import dd.isContextActive
import h4.awaitSettled
import java.util.concurrent.CancellationException
import kotlin.coroutines.CoroutineContext

// Repeats [inner] while [context] is active and waits for the final pass after every run,
// also after a cancellation that leaves the context active.
class RetryCoroutine {
    private val context: CoroutineContext

    private val inner: suspend FlowValue.() -> Unit

    constructor(context: CoroutineContext, inner: suspend FlowValue.() -> Unit) {
        this.context = context
        this.inner = inner
    }

    suspend fun run(initial: FlowValue) {
        // The loop ends only when the context is no longer active; a cancellation while it is
        // still active is treated as one pass ending.
        while (isContextActive(context)) {
            try {
                initial.inner()
                awaitSettled(initial, StateMode.Final)
            } catch (canceled: CancellationException) {
                // A cancellation of the context itself is rethrown so the caller stops.
                if (!isContextActive(context)) {
                    throw canceled
                }
                awaitSettled(initial, StateMode.Final)
            }
        }
    }
}
