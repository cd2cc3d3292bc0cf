/*
 * Casts the flow to g_2 and collects it into the sink, wrapped as a1_2(sink, 3).
 */
package app.ui.state

import X.a1_2
import X.r0_2
import gd.W_2
import gd.g_2
import kotlinx.coroutines.CoroutineScope

class CollectStateFlowLambda(
    private val state: W_2,
    private val sink: r0_2,
) {

    suspend operator fun invoke(scope: CoroutineScope) {
        (this.state as g_2).collect(a1_2(this.sink, 3))
    }
}
