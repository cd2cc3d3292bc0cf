package app.player

import app.continuation.ObserveProgramContinuation
import app.hub.SwitchingFlow
import app.model.ContentItem

/** Collects the programs of a channel, starting from [initialProgram]. */
class ChannelProgramLoader(
    val owner: PlayerViewModel,
    val channelUuid: String,
    val initialProgram: ContentItem,
) {
    suspend fun load() {
        val observe = ObserveProgramContinuation(
            initialProgram = initialProgram,
            listRepository = owner.listRepository,
            channelUuid = channelUuid,
            continuation = null,
        )
        // The collector compares each program against initialProgram, so the same item is passed
        // to both.
        val flow = SwitchingFlow(observe)
        // Suspends until the flow completes or the calling coroutine is cancelled.
        flow.collect(ProgramCollector(0, owner, initialProgram))
    }
}
