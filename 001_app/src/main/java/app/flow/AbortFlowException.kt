package app.flow

import kotlinx.coroutines.CancellationException

/**
 * Thrown by a collector to stop the flow it collects once it needs no more values; [owner] is
 * the collector that threw it, so the operator that started the collection can tell its own
 * abort from a cancellation of another one.
 */
class AbortFlowException(@JvmField val owner: Any) : CancellationException("Flow was aborted, no more elements needed")
