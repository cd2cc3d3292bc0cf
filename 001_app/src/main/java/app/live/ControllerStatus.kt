/*
 * The states of loading the follow panel: a base class, a singleton for the loading case and a
 * data class that carries the failure message.
 */
package app.live

/**
 * Follow status of the two teams shown in the details panel: not loaded yet
 * ([PlayerEventListener]), loaded ([FollowState]) or failed ([PlayerEventHandler]).
 */
abstract class ControllerStatus

/** The follow status has not been loaded yet. */
object PlayerEventListener : ControllerStatus() {
    /**
     * Gives the singleton a readable name in logs.
     */
    override fun toString(): String = "Loading"
}

/** Loading the follow status failed with [message]. */
data class PlayerEventHandler(val message: String) : ControllerStatus()
