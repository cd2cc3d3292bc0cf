/*
 * A state hierarchy read through the controller's status flow. Singleton objects stand for the
 * states without data, and ErrorState carries the failure text.
 */
package app.ixlelor

/**
 * Lifecycle of the overlay: [Idle] before anything is attached, [LoadingState] while a project or
 * program loads, [Ready] once the overlay reported ready, [ErrorState] when loading failed.
 */
abstract class IxleLorState

object LoadingState : IxleLorState() {
    override fun toString(): String = "Loading"
}

object Ready : IxleLorState() {
    override fun toString(): String = "Ready"
}

/**
 * A data class, so two errors with the same text are equal and the status flow does not re-emit
 * them.
 */
data class ErrorState(@JvmField val error: String) : IxleLorState()
