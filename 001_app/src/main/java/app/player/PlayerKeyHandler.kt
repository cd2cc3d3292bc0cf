/*
 * Translates remote and keyboard key events into player actions in two passes. The first pass runs
 * only when sign-in is not required and the player is not disabled. It commits or cancels a
 * running hold-to-seek gesture and toggles playback. It also turns left/right-style keys into
 * either a 30 s tap seek, decided on key up from how long the key was held, or, after a 1.2 s
 * hold, a continuous seek gesture whose speed later presses change. Key downs the first pass does
 * not consume fall through to a second pass, which shows or hides the controls, moves focus
 * between TOP_ICONS and BOTTOM_CONTROLS, activates icons and handles the signed-out state. Press
 * start times, gesture state, focus index and visibility live in the passed-in state holders, so
 * they persist across invocations.
 */
package app.player

import android.view.KeyEvent
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.type
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import androidx.compose.ui.input.key.KeyEvent as ComposeKeyEvent

/**
 * Handles remote-control key events for the player overlay: seeking (tap or hold),
 * play/pause, showing and hiding the controls and moving focus between the
 * top icon row and the bottom controls.
 */
class PlayerKeyHandler(
    val visibleIconSlots: Set<Int>,
    val onTogglePlayPause: () -> Unit,
    val onSeekBy: (Double) -> Unit,
    val seekEnabled: Boolean,
    val onNavigateToChannels: () -> Unit,
    val onFavoritesIconClicked: () -> Unit,
    val onChatIconClicked: () -> Unit,
    val onIxleLorIconClicked: () -> Unit,
    val onRewindIconClicked: () -> Unit,
    val onJumpToLiveIconClicked: () -> Unit,
    locked: Boolean,
    val disabled: Boolean,
    val signInRequired: Boolean,
    val onSignInClick: () -> Unit,
    val controlsTimer: FocusRequester,
    val seekState: SliderConfig,
    val seekGestureState: MutableState<ScrubBarState>,
    val seekJobState: MutableState<Job?>,
    val onSeekTo: (Double) -> Unit,
    val durationState: MutableState<Double>,
    val seekPosition: MutableState<Double>,
    val autoHideEnabled: Boolean,
    val scope: CoroutineScope,
    val controlsVisible: MutableState<Boolean>,
    val hideJobState: MutableState<Any?>,
    val uiModeState: MutableState<UiMode>,
    val rewindStartState: MutableState<Long>,
    val jumpStartState: MutableState<Long>,
    val seekDirectionState: MutableIntState,
    val seekTapCount: MutableIntState,
    val focusIndex: MutableIntState,
    val focusableIcons: List<FocusRequester>,
    val onHideAction: FocusRequester,
    val onShowAction: FocusRequester,
) : (ComposeKeyEvent) -> Boolean {
    /**
     * Returns true when the event is consumed and false to let it propagate. BACK returns false
     * when the controls are already hidden, when disabled, or when signed out, so the host
     * receives it. Every key up that reaches the second pass also returns false.
     */
    override fun invoke(keyEvent: ComposeKeyEvent): Boolean {
        val nativeEvent = keyEvent.nativeKeyEvent
        // When sign-in is required or the player is disabled, the seek and play logic is skipped.
        // The else branch below only cancels a running gesture before the shared key-down
        // handling.
        if (!signInRequired && !disabled) {
            val keyCode = nativeEvent.keyCode
            // D-pad left/right and the media rewind/previous and fast-forward/next keys share one
            // direction flag, so every backward key takes the same seek path as DPAD_LEFT.
            val isBackward = keyCode == KeyEvent.KEYCODE_DPAD_LEFT ||
                keyCode == KeyEvent.KEYCODE_MEDIA_REWIND ||
                keyCode == KeyEvent.KEYCODE_MEDIA_PREVIOUS
            val isForward = keyCode == KeyEvent.KEYCODE_DPAD_RIGHT ||
                keyCode == KeyEvent.KEYCODE_MEDIA_FAST_FORWARD ||
                keyCode == KeyEvent.KEYCODE_MEDIA_NEXT
            val isSelect = keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER
            val isPlayPause = keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE ||
                keyCode == KeyEvent.KEYCODE_MEDIA_PLAY ||
                keyCode == KeyEvent.KEYCODE_MEDIA_PAUSE
            val isBack = keyCode == KeyEvent.KEYCODE_BACK

            if (isSelect || isPlayPause) {
                // Select and play/pause act once per physical press. Key up, any other non-down
                // type and auto-repeated key downs are consumed without any action, so holding
                // select does not toggle playback repeatedly.
                if (keyEvent.type == KeyEventType.KeyUp || keyEvent.type != KeyEventType.KeyDown || nativeEvent.repeatCount != 0) {
                    return true
                }

                // A running hold-to-seek gesture is committed by select / play-pause
                if (seekGestureState.value.active) {
                    val value = seekGestureState.value
                    if (value.active) {
                        seekJobState.value?.cancel()

                        // The committed position is clamped to [0,
                        // computeProgressFraction(durationState)]. For example, a gesture at 130.0
                        // s with an upper bound of 120.0 is committed as 120.0.
                        val seekPos = value.positionSec.coerceIn(0.0, computeProgressFraction(durationState))

                        // seekPosition is written before the gesture is reset and onSeekTo is
                        // called, so anything reading it already holds the committed value when
                        // onSeekTo runs.
                        seekPosition.value = seekPos

                        // The gesture state is replaced rather than copied, so none of its
                        // direction, multiplier or position carries into the next gesture.
                        seekGestureState.value = ScrubBarState()

                        onSeekTo(seekPos)
                    }

                    showControlsTemporarily(autoHideEnabled, scope, controlsVisible, hideJobState, seekGestureState)
                    return true
                }

                // Play/pause forces the controls visible and toggles playback whatever zone has
                // focus.
                if (isPlayPause) {
                    controlsVisible.value = true
                    showControlsTemporarily(autoHideEnabled, scope, controlsVisible, hideJobState, seekGestureState)
                    onTogglePlayPause()
                    return true
                }

                // Select on hidden controls only reveals them with focus on the bottom controls.
                // It does not toggle playback.
                if (!controlsVisible.value) {
                    controlsVisible.value = true
                    uiModeState.value = UiMode.BOTTOM_CONTROLS
                    controlsTimer.requestFocus()
                    showControlsTemporarily(autoHideEnabled, scope, controlsVisible, hideJobState, seekGestureState)
                    return true
                }

                // With the controls visible, select toggles playback unless focus is in the
                // TOP_ICONS row. In that case the event falls through to the second pass, which
                // activates the focused icon.
                if (uiModeState.value != UiMode.TOP_ICONS) {
                    showControlsTemporarily(autoHideEnabled, scope, controlsVisible, hideJobState, seekGestureState)
                    onTogglePlayPause()
                    return true
                }
            } else {
                // BACK during a seek gesture cancels it on key down and consumes both key down and
                // key up, so the host never sees that BACK press.
                if (isBack && seekGestureState.value.active) {
                    if (keyEvent.type == KeyEventType.KeyDown) {
                        cancelPendingJob(seekGestureState, seekJobState)
                        showControlsTemporarily(autoHideEnabled, scope, controlsVisible, hideJobState, seekGestureState)
                    }
                    return true
                }

                if ((keyCode == KeyEvent.KEYCODE_DPAD_UP || keyCode == KeyEvent.KEYCODE_DPAD_DOWN) &&
                    seekGestureState.value.active &&
                    keyEvent.type == KeyEventType.KeyDown
                ) {
                    // Up/down on key down cancels the gesture, and the event then still falls
                    // through to the second pass, so focus moves as well.
                    cancelPendingJob(seekGestureState, seekJobState)
                } else if ((isBackward || isForward) &&
                    (!controlsVisible.value || uiModeState.value != UiMode.TOP_ICONS ||
                        keyCode != KeyEvent.KEYCODE_DPAD_LEFT && keyCode != KeyEvent.KEYCODE_DPAD_RIGHT) &&
                    seekEnabled
                ) {
                    // Seek keys are handled here only when seekEnabled. Plain left/right while
                    // visible controls have TOP_ICONS focus are the exception and are left to the
                    // second pass for icon navigation. Media skip/rewind keys still seek in that
                    // situation.
                    val direction = if (isBackward) -1 else 1
                    // Wall-clock milliseconds time how long a key is held. Press starts are kept
                    // in rewindStartState and jumpStartState, where 0 means no press is being
                    // timed.
                    val currentTime = System.currentTimeMillis()
                    val eventType = keyEvent.type

                    if (eventType == KeyEventType.KeyDown) {
                        // repeatCount 0 is the initial press. Auto-repeats while the key is held
                        // go to the else-if below and drive hold detection.
                        if (nativeEvent.repeatCount == 0) {
                            if (seekGestureState.value.active) {
                                val value = seekGestureState.value
                                if (value.active) {
                                    val multiplier = value.multiplier
                                    // Multiplier 0 marks an active gesture that was slowed to a
                                    // stop. A new press restarts it at 2x in the pressed direction
                                    // and calls launchJob again.
                                    if (multiplier == 0) {
                                        seekGestureState.value = value.copy(direction = direction, multiplier = 2)
                                        launchJob(scope, seekJobState, onSeekTo, onTogglePlayPause, seekGestureState, durationState, seekPosition, autoHideEnabled, controlsVisible, hideJobState)
                                    } else if (direction == value.direction) {
                                        // Same direction again: speed up
                                        seekGestureState.value = value.copy(
                                            multiplier = if (multiplier == 2) 4 else if (multiplier == 4) 8 else 16
                                        )
                                    } else {
                                        // Opposite direction: slow down, stopping below 2x
                                        val slower = when (multiplier) {
                                            // Each opposite press steps the speed down (16 -> 8 ->
                                            // 4 -> 2), and from 2x the else branch gives 0. A
                                            // same-direction press steps 2 -> 4 -> 8 -> 16 and
                                            // stays at 16, because any other multiplier maps to
                                            // 16.
                                            4 -> 2
                                            8 -> 4
                                            16 -> 8
                                            else -> 0
                                        }
                                        // At 0 the gesture keeps active and direction 0 rather
                                        // than reversing, so it still intercepts select, BACK and
                                        // up/down until committed or cancelled.
                                        seekGestureState.value = if (slower == 0) {
                                            value.copy(direction = 0, multiplier = 0)
                                        } else {
                                            value.copy(multiplier = slower)
                                        }
                                    }
                                }
                            } else {
                                // On a first press with no gesture, only the start time is
                                // recorded and the controls are shown. Later auto-repeats or the
                                // key up decide whether this becomes a hold gesture or a tap seek.
                                if (isBackward) {
                                    rewindStartState.value = currentTime
                                } else {
                                    jumpStartState.value = currentTime
                                }

                                if (!controlsVisible.value) {
                                    controlsVisible.value = true
                                }
                                uiModeState.value = UiMode.BOTTOM_CONTROLS
                                controlsTimer.requestFocus()
                                showControlsTemporarily(autoHideEnabled, scope, controlsVisible, hideJobState, seekGestureState)
                            }
                        } else if (!seekGestureState.value.active) {
                            // On an auto-repeat while held, the stored start for this direction is
                            // compared with now.
                            val gestureStart = if (isBackward) {
                                rewindStartState.value
                            } else {
                                jumpStartState.value
                            }

                            // Holding the key for 1.2 s starts the continuous seek gesture
                            if (gestureStart > 0L && currentTime - gestureStart >= 1200L) {
                                // The gesture starts at the current position, clamped to the same
                                // bound used when committing. For example, with a press at 1000 ms
                                // and repeats at 1500 and 2250 ms, the gesture starts on the 2250
                                // ms repeat, because 1250 >= 1200.
                                val clamped = seekState.currentPosition.coerceIn(0.0, computeProgressFraction(durationState))
                                seekGestureState.value = scrubBarState(
                                    active = true,
                                    direction = direction,
                                    multiplier = 2,
                                    positionSec = clamped
                                )
                                launchJob(scope, seekJobState, onSeekTo, onTogglePlayPause, seekGestureState, durationState, seekPosition, autoHideEnabled, controlsVisible, hideJobState)
                            }
                        }
                        // Every seek-key key down is consumed here, including repeats that do not
                        // yet start a gesture.
                        return true
                    }

                    if (eventType == KeyEventType.KeyUp) {
                        val gestureStart = if (isBackward) {
                            rewindStartState.value
                        } else {
                            jumpStartState.value
                        }

                        // A missing start (0) gives duration 0, which falls outside the tap range,
                        // so a key up without a recorded key down does no tap seek.
                        val duration = if (gestureStart > 0L) currentTime - gestureStart else 0L

                        if (isBackward) {
                            // The start is cleared on every key up, so the next press is timed
                            // from scratch.
                            rewindStartState.value = 0L
                        } else {
                            jumpStartState.value = 0L
                        }

                        // A short press seeks by a fixed 30 s step
                        if (!seekGestureState.value.active && 1L <= duration && duration < 1200L) {
                            // The tap range is 1 ms up to but not including 1200 ms. A key held
                            // 800 ms seeks 30 s, while one held 1200 ms or longer falls outside
                            // the range.
                            val amount = if (isBackward) -30.0 else 30.0
                            val maxPosition = computeProgressFraction(durationState)
                            // The shown position is set here as well as through onSeekBy. If the
                            // upper bound is 0 or less, it becomes Double.MAX_VALUE, so only the 0
                            // floor applies. For example, a backward tap at 10 s gives 10 - 30 =
                            // -20, which is clamped to 0.
                            seekPosition.value = (seekState.currentPosition + amount).coerceIn(
                                0.0,
                                maxPosition.takeIf { it > 0.0 } ?: Double.MAX_VALUE
                            )
                            onSeekBy(amount)
                            seekDirectionState.intValue = if (isBackward) -1 else 1
                            // The tap counter rises on every tap, so repeated taps in the same
                            // direction still change observable state even though
                            // seekDirectionState stays the same.
                            seekTapCount.intValue = seekTapCount.intValue + 1
                            showControlsTemporarily(autoHideEnabled, scope, controlsVisible, hideJobState, seekGestureState)
                        }
                        return true
                    }
                }
            }
        } else if (seekGestureState.value.active) {
            // A gesture left running when the player is disabled or sign-in becomes required is
            // cancelled here, so it cannot keep seeking.
            cancelPendingJob(seekGestureState, seekJobState)
        }

        // Visibility and zone are read once, so setters called later in this pass do not change
        // which branch later checks in the same event take.
        val visible = controlsVisible.value
        val zone = uiModeState.value
        var index = focusIndex.intValue
        // These wrappers around the state holders and focus requesters are invoked below like
        // functions. The numeric arguments are passed to them unchanged.
        val setUiMode = StateSetter(uiModeState as MutableState<Any?>, 7)
        val setControlsVisible = StateSetter(controlsVisible as MutableState<Any?>, 8)
        val showControls = ShowControlsTemporarilyRef(autoHideEnabled, scope, controlsVisible, hideJobState, seekGestureState)
        val focusIcon = IconFocusAction(focusableIcons, 1)
        val restoreFocus = FocusRestoreAction(onHideAction, onShowAction)

        // This pass handles only key down. Every other event type reaches the final return false.
        if (keyEvent.type == KeyEventType.KeyDown) {
            val keyCode = nativeEvent.keyCode
            val isRepeat = nativeEvent.repeatCount > 0

            if (!signInRequired) {
                when (keyCode) {
                    KeyEvent.KEYCODE_BACK -> {
                        // BACK hides visible controls and then calls restoreFocus. When disabled
                        // or already hidden, it is left unhandled.
                        if (disabled || !visible) {
                            return false
                        }
                        setControlsVisible(false)
                        restoreFocus()
                    }
                    KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent.KEYCODE_ENTER -> {
                        if (!visible) {
                            setControlsVisible(true)
                            showControls()
                            setUiMode(UiMode.BOTTOM_CONTROLS)
                        } else if (zone == UiMode.TOP_ICONS) {
                            // Icon slots 0–4 map to rewind, jump to live, chat, IxleLor and
                            // favorites. Any other index only re-shows the controls and returns
                            // false.
                            when (index) {
                                0 -> onRewindIconClicked()
                                1 -> onJumpToLiveIconClicked()
                                2 -> onChatIconClicked()
                                3 -> onIxleLorIconClicked()
                                4 -> onFavoritesIconClicked()
                                else -> {
                                    showControls()
                                    return false
                                }
                            }
                        } else {
                            setControlsVisible(true)
                            showControls()
                            onTogglePlayPause()
                        }
                    }
                    KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE, KeyEvent.KEYCODE_MEDIA_PLAY, KeyEvent.KEYCODE_MEDIA_PAUSE -> {
                        // While not disabled, the first pass consumes every play/pause key down,
                        // so this branch runs only in the disabled state. Only when the controls
                        // were already visible does it also request focus and toggle playback.
                        if (!visible) {
                            setControlsVisible(true)
                            showControls()
                            setUiMode(UiMode.BOTTOM_CONTROLS)
                        } else {
                            setControlsVisible(true)
                            showControls()
                            setUiMode(UiMode.BOTTOM_CONTROLS)
                            controlsTimer.requestFocus()
                            onTogglePlayPause()
                        }
                    }
                    KeyEvent.KEYCODE_DPAD_UP -> {
                        // Up focuses icon slot 1 when visibleIconSlots contains it, otherwise slot
                        // 2.
                        val slot = if (visibleIconSlots.contains(1)) 1 else 2
                        if (!visible) {
                            setControlsVisible(true)
                            showControls()
                            setUiMode(UiMode.TOP_ICONS)
                            setFocusedIconIndex(focusIndex, slot)
                            focusIcon(slot)
                        } else {
                            setControlsVisible(true)
                            showControls()
                            // Auto-repeats of up keep the controls shown but do not move focus.
                            if (!isRepeat) {
                                when (zone) {
                                    UiMode.TOP_ICONS -> {}
                                    UiMode.BOTTOM_CONTROLS -> {
                                        setUiMode(UiMode.TOP_ICONS)
                                        setFocusedIconIndex(focusIndex, slot)
                                        focusIcon(slot)
                                    }
                                }
                            }
                        }
                    }
                    KeyEvent.KEYCODE_DPAD_DOWN -> {
                        // Down opens the channel list from hidden controls or from the bottom row.
                        // From the top row it only returns focus to the bottom controls.
                        if (!visible) {
                            setControlsVisible(true)
                            showControls()
                            setUiMode(UiMode.BOTTOM_CONTROLS)
                            onNavigateToChannels()
                        } else {
                            when (zone) {
                                UiMode.TOP_ICONS -> {
                                    setUiMode(UiMode.BOTTOM_CONTROLS)
                                    controlsTimer.requestFocus()
                                }
                                UiMode.BOTTOM_CONTROLS -> onNavigateToChannels()
                            }
                        }
                    }
                    KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_MEDIA_NEXT, KeyEvent.KEYCODE_MEDIA_FAST_FORWARD -> {
                        // Right in the top row walks up from the current index to the first
                        // visible slot below 5. For example, index 1 with visibleIconSlots {0, 1,
                        // 3} moves to 3, and from 3 the loop exits at 5, so focus stays put.
                        if (visible && zone == UiMode.TOP_ICONS && keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                            // Move to the next visible icon slot to the right
                            index++
                            var next: Int? = null
                            while (index >= 0 && index < 5) {
                                if (visibleIconSlots.contains(index)) {
                                    next = index
                                    break
                                }
                                index++
                            }

                            if (next != null) {
                                setFocusedIconIndex(focusIndex, next)
                                focusIcon(next)
                            }
                        } else {
                            // Any other case shows the controls and requests focus on the bottom
                            // controls.
                            setControlsVisible(true)
                            showControls()
                            setUiMode(UiMode.BOTTOM_CONTROLS)
                            controlsTimer.requestFocus()
                            if (seekEnabled && !disabled) {
                                onSeekBy(30.0)
                            }
                        }
                    }
                    KeyEvent.KEYCODE_DPAD_LEFT, KeyEvent.KEYCODE_MEDIA_PREVIOUS, KeyEvent.KEYCODE_MEDIA_REWIND -> {
                        // Left walks down instead. Index 3 with {0, 1, 3} skips 2 and lands on 1,
                        // and from slot 0 the loop exits at -1, so focus stays.
                        if (visible && zone == UiMode.TOP_ICONS && keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                            // Move to the next visible icon slot to the left
                            index--
                            var next: Int? = null
                            while (index >= 0 && index < 5) {
                                if (visibleIconSlots.contains(index)) {
                                    next = index
                                    break
                                }
                                index--
                            }

                            if (next != null) {
                                setFocusedIconIndex(focusIndex, next)
                                focusIcon(next)
                            }
                        } else {
                            setControlsVisible(true)
                            showControls()
                            setUiMode(UiMode.BOTTOM_CONTROLS)
                            controlsTimer.requestFocus()
                            if (seekEnabled && !disabled) {
                                onSeekBy(-30.0)
                            }
                        }
                    }
                    else -> {
                        return false
                    }
                }
                return true
            }

            // Signed-out state: only channel navigation and sign-in are handled
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                // While signed out, BACK is left to the host.
                return false
            }
            if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                setControlsVisible(true)
                showControls()
                setUiMode(UiMode.BOTTOM_CONTROLS)
                onNavigateToChannels()
            } else if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER) {
                onSignInClick()
            }
            // Every other key down is consumed while signed out, so arrows and media keys do
            // nothing.
            return true
        }
        return false
    }
}
