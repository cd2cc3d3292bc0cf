/*
 * Hands the owner and state to Z_2.i with a block that runs CollectOrFetchLambda, so the flow is
 * collected into the given sink inside that call.
 */
package app.ui.state

import X.r0_2
import androidx.lifecycle.Z_2
import androidx.lifecycle.p_2
import androidx.lifecycle.q_2
import gd.W_2
import kotlin.coroutines.CoroutineContext

class LifecycleCollectLambda(
    private val lifecycleOwner: q_2,
    private val lifecycleState: p_2,
    private val block: CoroutineContext,
    private val flow: W_2,
) {

    suspend operator fun invoke(value: r0_2) {
        Z_2.i(this.lifecycleOwner, this.lifecycleState) {
            CollectOrFetchLambda(block, flow, value).invoke(this)
        }
    }
}
