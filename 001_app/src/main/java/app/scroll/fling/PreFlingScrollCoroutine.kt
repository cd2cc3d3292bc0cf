/*
 * A suspend function object that feeds each interaction from an InteractionSource to an
 * InteractionCollector built with visitor and 0.
 */
package app.scroll.fling

import androidx.compose.foundation.interaction.Interaction
import androidx.compose.foundation.interaction.InteractionSource
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

private class PreFlingScrollCoroutine(
    private val flowSource: InteractionSource,
    private val visitor: MutableState<Boolean>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Every invocation starts with an empty list, so nothing collected carries over between
        // runs.
        val interactions = ArrayList<Interaction>()
        // This suspends the calling coroutine until the flow ends or the coroutine is cancelled.
        flowSource.interactions.collect(InteractionCollector(interactions, visitor, 0))
    }
}
