package app.compat

import app.density.Duration

/** Passes the stop velocity, inverted when reversed, on to the owner's offset source. */
class UpdateFlingCoroutine(
    private val velocity: FlingVelocity,
    private val owner: ScrollOwner
) {
    suspend fun run() {
        // The second argument is always false for this call.
        owner.offsetSource.onDragStopped(Duration.times(velocity.value, if (velocity.reversed) -1f else 1f), false)
    }
}
