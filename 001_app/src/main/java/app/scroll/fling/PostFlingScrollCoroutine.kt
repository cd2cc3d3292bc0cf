/*
 * A suspend function object that collects every interaction from an InteractionSource through an
 * InteractionCollector built with visitor and 1.
 */
package app.scroll.fling

import androidx.compose.foundation.interaction.Interaction
import androidx.compose.foundation.interaction.InteractionSource
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

private class PostFlingScrollCoroutine(
    private val flowSource: InteractionSource,
    private val visitor: MutableState<Boolean>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The list is created fresh on each invocation, so separate runs share only visitor.
        val interactions = ArrayList<Interaction>()
        // collect returns only when the flow completes, so this call suspends the coroutine until
        // then or until it is cancelled.
        flowSource.interactions.collect(InteractionCollector(interactions, visitor, 1))
    }
}
