/*
 * Emits one Loaded event on the owner's event channel, suspending for as long as emit requires.
 */
package app.player

class EmitCoroutine(
    private val owner: PlayerViewModel
) {
    suspend operator fun invoke() {
        owner.eventChannel.emit(PlayerEvent.Loaded)
    }
}
