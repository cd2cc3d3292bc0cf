package app.player

import app.continuation.ObserveProgramContinuation
import app.model.ContentItem

/** Collects the programs of a channel, starting from [initialProgram]. */
class ChannelProgramLoader(
    val owner: PlayerViewModel,
    val channelUuid: String,
    val initialProgram: ContentItem,
) {
    suspend fun load() {
        val observe = ObserveProgramContinuation(
            previousProgram = initialProgram,
            holder = owner.listRepository,
            channelName = channelUuid,
        )
        // The collector compares each program against initialProgram, so the same item is passed
        // to both.
        val flow = observe.observe()
        // Suspends until the flow completes or the calling coroutine is cancelled.
        flow.collect { program ->
            // Publishes each program; only a program other than the initial one is tracked anew.
            owner.itemState.value = program
            if (program.id != initialProgram.id) {
                owner.watchProgressTracker.switchChannel(program.id, program)
            }
        }
    }
}
