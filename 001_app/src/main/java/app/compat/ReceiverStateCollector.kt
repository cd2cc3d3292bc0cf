package app.compat

import kotlin.jvm.internal.Ref

/**
 * Hands every update state to the collector and waits for the next one,
 * until a stopped or cancelled state arrives.
 */
class ReceiverStateCollector(
    private val stateRef: Ref.ObjectRef<Any?>,
    private val owner: ReceiverOwner
) : suspend ((ReceiverUpdate) -> Unit) -> Unit {

    @Suppress("LiftReturnOrAssignment")
    override suspend fun invoke(collector: (ReceiverUpdate) -> Unit) {
        // The loop ends when a stopped or cancelled state is seen or the owner has no events. Any other non-update state
        // is skipped without calling the collector.
        while (true) {
            when (val state = stateRef.element) {
                is ReceiverStopped, is ReceiverCancelled ->
                    break
                is ReceiverUpdate -> collector(state)
            }

            // With no events owner there is nothing more to wait for, so the loop ends.
            val events = owner.events ?: break
            stateRef.element = events.receive()
        }
    }
}
