/*
 * Acts as a one-argument callback whose behavior is chosen by kind. Kind 0 treats the argument as
 * a seek delta in seconds, clamps the target to the content and refreshes the resume position.
 * Kind 1 hooks a callback onto the owner and returns a DisposeLambda for it. Any other kind
 * forwards a string argument to the callback picked by aux. Each cast throws if a slot does not
 * hold the expected type.
 */
package app.player

@Suppress("UNCHECKED_CAST")
class CallbackLambda(
    val kind: Int,
    val first: Any?,
    val second: Any?,
    val aux: Boolean
) : Function1<Any?, Any> {
    override fun invoke(argument: Any?): Any {
        return when (kind) {
            0 -> {
                val deltaSeconds = argument as Double
                // With aux set, kind 0 ignores the delta and only returns Unit.
                if (!aux) {
                    val playbackController = first as PlaybackController2
                    val current = playbackController.getCurrentPosition()
                    val duration = playbackController.getContentDuration()
                    // The target is clamped below at 0, and above at the duration only when the
                    // duration is positive; e.g. at 115 with delta 30 and duration 120 it seeks to
                    // 120, and at 5 with delta -10 it seeks to 0.
                    var target = current + deltaSeconds
                    if (target < 0.0) {
                        target = 0.0
                    }
                    if (duration > 0.0 && target > duration) {
                        target = duration
                    }
                    playbackController.seekTo2(target)
                    val viewModel = second as PlayerViewModel
                    val watchProgressTracker = viewModel.watchProgressTracker
                    // The resume position is recomputed only while a program id is known.
                    if (watchProgressTracker.programId != null) {
                        watchProgressTracker.computeResumePosition()
                    }
                }
                Unit
            }
            1 -> {
                // Registers the callback and returns the result that removes it again on dispose
                val owner = first as E3.j_2
                val callback = F3.k_2(owner, second as j0.q_2, aux)
                owner.h.j.a(callback)
                DisposeLambda(2, owner, callback)
            }
            else -> {
                val value = argument as String
                // An aux of true forwards the string to first, false to second.
                val callback = if (aux) {
                    first
                } else {
                    second
                }
                (callback as Function1<String, Any?>).invoke(value)
                Unit
            }
        }
    }

    constructor(first: E3.j_2, second: j0.q_2, aux: Boolean) : this(1, first, second, aux)
}
