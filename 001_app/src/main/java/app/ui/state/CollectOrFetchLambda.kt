/*
 * Collects the flow into the sink, either in the caller's coroutine or inside the stored context.
 */
package app.ui.state

import X.a1_2
import X.r0_2
import gd.W_2
import gd.g_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

class CollectOrFetchLambda(
    private val action: CoroutineContext,
    private val flow: W_2,
    private val sink: r0_2,
) {

    suspend operator fun invoke(scope: CoroutineScope) {
        // With an empty context no switch is needed, so the sink is wrapped as a1_2(sink, 2);
        // otherwise CollectStateFlowLambda wraps it with 3.
        if (this.action == EmptyCoroutineContext) {
            (this.flow as g_2).collect(a1_2(this.sink, 2))
        } else {
            withContext(this.action) {
                CollectStateFlowLambda(flow, sink).invoke(this)
            }
        }
    }
}
