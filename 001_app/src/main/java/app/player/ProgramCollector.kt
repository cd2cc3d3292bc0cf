/*
 * Implements one FlowCollector whose emit branches on kind, so the same class serves as a program
 * publisher, an interaction-flag tracker, a ripple state updater, several flow operators (skip,
 * take-while, first-match, on-each), a subscription starter, a set-membership mapper, an event
 * gate and a media session updater. The meaning of owner and target depends on kind, and each
 * branch casts them to the types it needs, so a collector built with a mismatched kind fails with
 * a ClassCastException on its first value. The two secondary constructors fix kind to 6 and 5;
 * every other kind comes through the primary constructor. State that must outlive a single value,
 * such as counters, flags, results and interaction lists, lives in the objects passed as owner or
 * target rather than in the collector, and kind 7 hands its work to emitFirst.
 */
package app.player

import android.media.session.MediaSession
import android.media.session.PlaybackState
import androidx.collection.MutableObjectList
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.TweenSpec
import androidx.compose.animation.core.VectorConverter
import androidx.compose.foundation.interaction.DragInteraction
import androidx.compose.foundation.interaction.FocusInteraction
import androidx.compose.foundation.interaction.HoverInteraction
import androidx.compose.foundation.interaction.Interaction
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.node.invalidateDraw
import app.flow.AbortFlowException
import app.ripple.RippleStateNode
import app.ripple.StateLayer
import app.event.PlayerEvent
import app.model.ContentItem
import com.ralvonex.ballylive.feature.presentation.navigation.MainActivity
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharingCommand
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Flow collector shared by several call sites; [kind] selects what is done with each emitted value.
 */
class ProgramCollector : FlowCollector<Any?> {
    /**
     * Selects the emit branch: 0 to 9 are matched explicitly and any other number falls through to
     * the media session branch.
     */
    val kind: Int
    /**
     * Read differently per kind, for example the view model for 0, the interaction list for 1, the
     * skip counter for 3 or the downstream collector for 6 and 8.
     */
    val owner: Any?
    val target: Any?

    constructor(kind: Int, owner: Any?, target: Any?) {
        this.kind = kind
        this.owner = owner
        this.target = target
    }

    /** Runs [action] for each value, then forwards the value to [downstream]. */
    constructor(downstream: FlowCollector<Any?>, action: suspend (Any?) -> Any?) {
        // Fixed to 6 so emit runs the action and then forwards, with owner holding the downstream
        // collector and target the action.
        kind = 6
        owner = downstream
        target = action
    }

    /** Keeps the first value accepted by [predicate] in [result] and aborts the flow. */
    constructor(predicate: suspend (Any?) -> Boolean, result: Ref.ObjectRef<Any?>) {
        // Fixed to 5 so emit reads the predicate from owner and writes a match into the reference
        // held in target.
        kind = 5
        owner = predicate
        target = result
    }

    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                // Program flow: publishes the program and reports it when it differs from the initial one.
                val program = value as ContentItem
                val vm = owner as PlayerViewModel
                vm.itemState.value = program
                // Only ids are compared, so an emission with the initial program's id still
                // updates itemState but is not passed to the tracker.
                if (program.id != (target as ContentItem).id) {
                    vm.watchProgressTracker.switchChannel(program.id, program)
                }
            }

            1 -> {
                val interaction = value as Interaction
                val interactions = owner as MutableObjectList<Interaction>
                // Start interactions are added and end interactions remove the start object they
                // reference; any other interaction type leaves the list unchanged but the flags
                // are still recomputed below.
                if (interaction !is HoverInteraction.Enter && interaction !is FocusInteraction.Focus && interaction !is PressInteraction.Press) {
                    if (interaction is HoverInteraction.Exit) {
                        interactions.remove(interaction.enter)
                    } else if (interaction is FocusInteraction.Unfocus) {
                        interactions.remove(interaction.focus)
                    } else if (interaction is PressInteraction.Release) {
                        interactions.remove(interaction.press)
                    } else if (interaction is PressInteraction.Cancel) {
                        interactions.remove(interaction.press)
                    }
                } else {
                    interactions.add(interaction)
                }
                // Combine the kinds of the interactions still held into a bit set.
                val content = interactions
                val size = interactions.size
                var flags = 0
                val holder = target as MutableIntState
                // Flags use 1 for focus, 2 for hover and 4 for press; for example a hover followed
                // by a press gives 6, and releasing the press drops it back to 2.
                for (index in 0 until size) {
                    val item = content[index] as Interaction
                    if (item is HoverInteraction.Enter) {
                        flags = flags or 2
                    } else if (item is FocusInteraction.Focus) {
                        flags = flags or 1
                    } else if (item is PressInteraction.Press) {
                        flags = flags or 4
                    }
                }
                holder.intValue = flags
            }

            2 -> {
                val interaction = value as Interaction
                val node = owner as RippleStateNode
                if (interaction is PressInteraction) {
                    // Presses arriving before the node has a valid size are queued in
                    // pendingInteractions instead of being handled at once.
                    if (node.hasValidSize) {
                        node.handlePressInteraction(interaction)
                    } else {
                        node.pendingInteractions.add(interaction)
                    }
                } else {
                    // The state layer is created lazily on the first non-press interaction and
                    // cached in node.f for later values.
                    var stateLayer = node.stateLayer
                    if (stateLayer == null) {
                        val rippleAlpha = node.rippleAlpha
                        val bounded = node.bounded
                        stateLayer = StateLayer()
                        stateLayer.bounded = bounded
                        stateLayer.rippleAlpha = rippleAlpha
                        stateLayer.animatedAlpha = Animatable(0.0f, Float.VectorConverter, 0.01f)
                        stateLayer.interactions = ArrayList()
                        node.invalidateDraw()
                        node.stateLayer = stateLayer
                    }
                    val interactions = stateLayer.interactions
                    if (interaction is HoverInteraction.Enter) {
                        interactions.add(interaction)
                    } else if (interaction is HoverInteraction.Exit) {
                        interactions.remove(interaction.enter)
                    } else if (interaction is FocusInteraction.Focus) {
                        interactions.add(interaction)
                    } else if (interaction is FocusInteraction.Unfocus) {
                        interactions.remove(interaction.focus)
                    } else if (interaction is DragInteraction.Start) {
                        interactions.add(interaction)
                    } else if (interaction is DragInteraction.Stop) {
                        interactions.remove(interaction.start)
                    } else {
                        // Every other non-press interaction returns here, leaving the state layer
                        // list and its animation untouched.
                        if (interaction !is DragInteraction.Cancel) {
                            return
                        }
                        interactions.remove(interaction.start)
                    }
                    // Only the most recently added interaction still held drives the animation,
                    // which restarts only when that changes; e.g. focus then hover shows 0.08, and
                    // ending the hover returns to focus at 0.1.
                    val newest = interactions.lastOrNull()
                    if (stateLayer.currentInteraction != newest) {
                        val scope = target as CoroutineScope
                        if (newest != null) {
                            stateLayer.rippleAlpha.invoke()
                            val isHover = newest is HoverInteraction.Enter
                            // Alpha depends on the newest interaction: 0.08 for a hover, 0.1 for a focus,
                            // 0.16 for a drag, and 0 otherwise.
                            var targetAlpha = 0.0f
                            if (isHover) {
                                targetAlpha = 0.08f
                            } else if (newest is FocusInteraction.Focus) {
                                targetAlpha = 0.1f
                            } else if (newest is DragInteraction.Start) {
                                targetAlpha = 0.16f
                            }
                            var spec: TweenSpec<Float> = TweenSpec(15, 0, LinearEasing)
                            if (!isHover) {
                                if (newest is FocusInteraction.Focus) {
                                    spec = TweenSpec(45, 0, LinearEasing)
                                } else if (newest is DragInteraction.Start) {
                                    spec = TweenSpec(45, 0, LinearEasing)
                                }
                            }
                            // Each change launches a new animation in the scope taken from target;
                            // Animatable starts from its current alpha and cancels any animation
                            // still running.
                            scope.launch { stateLayer.animatedAlpha.animateTo(targetAlpha, spec) }
                        } else {
                            // The exit spec depends on the interaction that was showing before the
                            // list emptied; only a drag gets the 150 spec.
                            val previous = stateLayer.currentInteraction
                            var spec: TweenSpec<Float> = TweenSpec(15, 0, LinearEasing)
                            if (previous !is HoverInteraction.Enter && previous !is FocusInteraction.Focus && previous is DragInteraction.Start) {
                                spec = TweenSpec(150, 0, LinearEasing)
                            }
                            // With nothing left held, the alpha animates back to 0 using the spec
                            // chosen from the interaction shown before.
                            scope.launch { stateLayer.animatedAlpha.animateTo(0.0f, spec) }
                        }
                        // Recorded after launching so the next change, including the exit branch,
                        // knows which interaction was being shown.
                        stateLayer.currentInteraction = newest
                    }
                }
            }

            3 -> {
                // Skips the first value, forwards the rest.
                val skipped = owner as Ref.IntRef
                val count = skipped.element
                // The count stays at 1 after the first value, so for values a, b, c only b and c
                // reach downstream; the IntRef has to start at 0 for each collection.
                if (count >= 1) {
                    (target as FlowCollector<Any?>).emit(value)
                } else {
                    skipped.element = count + 1
                }
            }

            4 -> {
                // Forwards values while the predicate holds, then aborts the flow.
                val predicate = owner as suspend (Any?) -> Boolean
                // The first failing value is not forwarded, and throwing AbortFlowException with
                // this collector ends the upstream collection.
                if (predicate.invoke(value)) {
                    (target as FlowCollector<Any?>).emit(value)
                } else {
                    throw AbortFlowException(this)
                }
            }

            5 -> {
                val predicate = owner as suspend (Any?) -> Boolean
                // Failing values are dropped silently; if none passes, the result reference keeps
                // whatever it held before.
                if (predicate.invoke(value)) {
                    (target as Ref.ObjectRef<Any?>).element = value
                    throw AbortFlowException(this)
                }
            }

            6 -> {
                val downstream = owner as FlowCollector<Any?>
                (target as suspend (Any?) -> Any?).invoke(value)
                // Runs only after the action returns, so an exception from the action keeps the
                // value from being forwarded.
                downstream.emit(value)
            }

            7 -> {
                // Casting to Number accepts any numeric count, which is truncated to Int.
                emitFirst((value as Number).toInt())
            }

            8 -> {
                // Emits true or false for every incoming set, even when the answer is the same as
                // before.
                val contains = (value as Set<*>).contains(target as String)
                (owner as FlowCollector<Any?>).emit(contains)
            }

            9 -> {
                val enabled = target as MutableState<*>
                enabled.value as Boolean
                // The callback in owner runs only for PlayerEvent values while the state in target
                // is true; its result is discarded.
                if (value is PlayerEvent && enabled.value as Boolean) {
                    (owner as () -> Any?).invoke()
                }
            }

            else -> {
                val state = value as PlaybackSessionState
                // The controller position is multiplied by 1000 and truncated to a Long before
                // being given to PlaybackState as milliseconds.
                val positionMs = ((owner as MainActivity).backgroundPlayerController.getCurrentPosition() * 1000.0).toLong()
                val builder = PlaybackState.Builder().setActions(519L)
                val playing = state.isPlaying
                val buffering = state.isBuffering
                // Playing maps to STATE_PLAYING at speed 1; otherwise buffering gives
                // STATE_BUFFERING and anything else STATE_PAUSED, both at speed 0.
                val playbackState = builder.setState(
                    if (!playing) {
                        if (buffering) PlaybackState.STATE_BUFFERING else PlaybackState.STATE_PAUSED
                    } else {
                        PlaybackState.STATE_PLAYING
                    },
                    positionMs,
                    if (playing) 1.0f else 0.0f,
                ).build()
                val session = target as MediaSession
                session.setPlaybackState(playbackState)
                // The session stays active while playing or buffering and is made inactive once
                // paused.
                session.isActive = state.isPlaying || buffering
            }
        }
    }

    /** Emits [SharingCommand.START] once, on the first positive subscriber count. */
    @Suppress("UNCHECKED_CAST")
    suspend fun emitFirst(subscriptionCount: Int) {
        // Counts of zero or below are ignored; once set, the BooleanRef stays true, so dropping to
        // zero and rising again sends no second START.
        if (subscriptionCount > 0) {
            val started = owner as Ref.BooleanRef
            if (!started.element) {
                started.element = true
                (target as FlowCollector<Any?>).emit(SharingCommand.START)
            }
        }
    }
}
