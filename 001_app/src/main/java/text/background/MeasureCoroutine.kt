/*
 * Coroutine body that collects the flow of the handler's repository, cast to EventSource, into a
 * ProgramCollector built with a new ChatRepository and the handler.
 */
package text.background

import app.player.ProgramCollector
import chat.ChatRepository
import events.EventSource
import kotlinx.coroutines.CoroutineScope

internal class MeasureCoroutine(private val textMeasurer: PlayerEventHandler) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(createCoroutine: CoroutineScope) {
        val chatRepository = ChatRepository()
        (textMeasurer.repository as EventSource).flow.collect(
            ProgramCollector(1, chatRepository, textMeasurer)
        )
    }
}
