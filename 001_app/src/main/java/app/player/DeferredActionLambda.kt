/*
 * Runs one of several zero-argument actions chosen by kind, each casting the four untyped slots to
 * what its branch needs; a slot of the wrong type throws ClassCastException only when invoke runs.
 * Kinds 0, 1, 2 and 6 act on state or callbacks and return Unit. Kind 3 returns what the
 * credential controller call returns. Kinds 4 and 5 return a Boolean computed from Compose states.
 */
package app.player

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.credentials.CredentialManagerCallback
import androidx.credentials.playservices.controllers.identitycredentials.createpublickeycredential.CreatePublicKeyCredentialController
import app.hub.ChannelHub
import app.hub.UiState
import app.hub.playChannel
import app.hub.updateCounters
import com.valsafen.android.api.cast.chromecast.PlayerCastState
import com.valsafen.android.ui.Player
import java.util.concurrent.Executor

@Suppress("UNCHECKED_CAST")
class DeferredActionLambda(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val fourth: Any?,
    val kind: Int
) : Function0<Any?> {

    /**
     * Builds a kind 5 instance. Parameters are named after the slot each fills, so the int state
     * passed second ends up in third.
     */
    constructor(
        lazyState: I.z_2,
        third: MutableIntState,
        second: MutableState<*>,
        fourth: MutableState<*>
    ) : this(lazyState, second, third, fourth, 5)

    override fun invoke(): Any? {
        when (kind) {
            // The auth state is closed and both counters are bumped before the callback in first
            // runs, so the callback already sees the new values. Bumping always changes the int
            // value, so readers notice even a repeated request.
            0 -> {
                (second as MutableState<AuthState>).value = AuthState.CLOSED
                val authResetTrigger = third as MutableIntState
                authResetTrigger.intValue = authResetTrigger.intValue + 1
                val openRequestTrigger = fourth as MutableIntState
                openRequestTrigger.intValue = openRequestTrigger.intValue + 1
                (first as Function0<*>).invoke()
                return Unit
            }
            1 -> {
                val uiStateHolder = second as MutableState<UiState>
                val uiState = uiStateHolder.value
                val detailsItem = uiState.detailsItem
                // Nothing is played while no details item is selected.
                if (detailsItem != null) {
                    playChannel(
                        first as ChannelHub,
                        third as PlaybackController2,
                        fourth as Function2<Any?, Any?, Unit>,
                        uiStateHolder,
                        detailsItem
                    )
                }
                return Unit
            }
            2 -> {
                updateCounters(
                    first as UiState,
                    second as q0.w_2,
                    third as MutableIntState,
                    fourth as MutableIntState,
                    false,
                    true
                )
                return Unit
            }
            3 -> {
                return CreatePublicKeyCredentialController.r(
                    first as CreatePublicKeyCredentialController,
                    second as Exception,
                    third as Executor,
                    fourth as CredentialManagerCallback<*, *>
                )
            }
            4 -> {
                val shouldShowControls = (second as MutableState<Boolean>).value
                var result = shouldShowControls
                // The result is true only when controls are requested and one of these holds: this
                // is not the first play, casting is connected, or showAll is off and either the
                // primary flag is set or playback is paused. E.g. first play, not casting, showAll
                // off and paused gives true; the same with showAll on gives false.
                if (shouldShowControls) {
                    val player = first as Player
                    if (!player.firstPlay || player.castState == PlayerCastState.CONNECTED) {
                        result = true
                    } else {
                        val showAll = (third as MutableState<Boolean>).value
                        result = if (!showAll) {
                            val primaryActive = (fourth as MutableState<Boolean>).value
                            if (primaryActive || player.paused) {
                                true
                            } else {
                                false
                            }
                        } else {
                            false
                        }
                    }
                }
                return result
            }
            5 -> {
                var result = false
                val showAll = (second as MutableState<Boolean>).value
                if (!showAll) {
                    val items = (first as I.z_2).b().k as List<*>
                    // The item count is clamped to at least 1, so an empty list counts as one.
                    // E.g. 3 items with a boundary of 10 give a threshold of 7, and a start of 7
                    // or more yields true. With showAll set, the result stays false.
                    val visibleCount = if (items.size < 1) 1 else items.size
                    val visibleStart = (third as MutableIntState).intValue
                    val boundary = (fourth as MutableState<*>).value as Number
                    val threshold = boundary.toInt() - visibleCount
                    result = visibleStart >= threshold
                }
                return result
            }
            6 -> {
                val key = second as String
                // The literal "CLR" runs first and the backspace glyph runs third. Every other key
                // goes to fourth as its string.
                if (key == "CLR") {
                    (first as Function0<*>).invoke()
                } else if (key == "⌫") {
                    (third as Function0<*>).invoke()
                } else {
                    (fourth as Function1<String, *>).invoke(key)
                }
                return Unit
            }
            else -> {
                val smoother = second as z.E_2
                val newTarget = first as Float
                val newHeight = third as Float
                // Float.equals compares boxed values, so NaN matches NaN and 0.0f differs from
                // -0.0f. When both values match, nothing is rewritten.
                if (!newTarget.equals(smoother.a) || !newHeight.equals(smoother.b)) {
                    smoother.a = newTarget
                    smoother.b = newHeight
                    smoother.d = z.o0_2(
                        fourth as z.D,
                        z.d_2.j,
                        newTarget,
                        newHeight,
                        null
                    )
                    val runningTracker = smoother.h
                    runningTracker.b.value = true
                    smoother.e = false
                    smoother.f = true
                }
                return Unit
            }
        }
    }

    /**
     * Takes second before first and stores them back in slot order, accepting the fourth slot as a
     * function.
     */
    constructor(
        second: Any?,
        first: Any?,
        third: Any?,
        fourth: Function<*>,
        kind: Int
    ) : this(first, second, third, fourth as Any?, kind)
}
