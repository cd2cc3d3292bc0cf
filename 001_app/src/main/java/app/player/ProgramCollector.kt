package app.player

import android.media.session.MediaSession
import android.media.session.PlaybackState
import app.event.PlayerEvent
import app.model.ContentItem
import com.ralvonex.ballylive.feature.presentation.navigation.MainActivity
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharingCommand

/**
 * Flow collector shared by several call sites; [kind] selects what is done with each emitted value.
 */
class ProgramCollector : FlowCollector<Any?> {
    /**
     * Selects the branch in emit; each value matches one constructor shape, so owner and target
     * are read with the types that branch casts them to.
     */
    val kind: Int
    val owner: Any?
    val target: Any?

    constructor(kind: Int, owner: Any?, target: Any?) {
        this.kind = kind
        this.owner = owner
        this.target = target
    }

    /** Runs [action] for each value, then forwards the value to [downstream]. */
    constructor(downstream: FlowCollector<Any?>, action: suspend (Any?) -> Any?) {
        // Kind 6 reads owner as the downstream collector and target as the action, in that order.
        kind = 6
        owner = downstream
        target = action
    }

    /** Keeps the first value accepted by [predicate] in [result] and aborts the flow. */
    constructor(predicate: suspend (Any?) -> Boolean, result: Ref.ObjectRef<Any?>) {
        // Kind 5 stores the predicate in owner and the result holder in target.
        kind = 5
        owner = predicate
        target = result
    }

    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: Any?) {
        // An unknown kind falls through to the media session branch, so kinds outside 0 to 9 must
        // carry a MainActivity and a MediaSession.
        when (kind) {
            0 -> {
                // Program flow: publishes the program and reports it when it differs from the initial one.
                val program = value as ContentItem
                val vm = owner as PlayerViewModel
                vm.itemState.i(program)
                // The starting program is already known to the caller, so only a program with a
                // different id is tracked.
                if (program.id != (target as ContentItem).id) {
                    vm.watchProgressTracker.track(program.id, program)
                }
            }

            1 -> {
                val interaction = value as E.j_2
                val interactions = owner as w.E_2
                // Only the three interaction types that begin a state are added; any other type
                // removes the interaction it carries in field a.
                if (interaction !is E.h_2 && interaction !is E.d_2 && interaction !is E.n_2) {
                    if (interaction is E.i_2) {
                        interactions.j(interaction.a)
                    } else if (interaction is E.e_2) {
                        interactions.j(interaction.a)
                    } else if (interaction is E.o_2) {
                        interactions.j(interaction.a)
                    } else if (interaction is E.m_2) {
                        interactions.j(interaction.a)
                    }
                } else {
                    interactions.a(interaction)
                }
                // Combine the kinds of the interactions still held into a bit set.
                val content = interactions.a
                val size = interactions.b
                var flags = 0
                val holder = target as N.k_2
                for (index in 0 until size) {
                    val item = content[index] as E.j_2
                    if (item is E.h_2) {
                        flags = flags or 2
                    } else if (item is E.d_2) {
                        flags = flags or 1
                    } else if (item is E.n_2) {
                        flags = flags or 4
                    }
                }
                holder.b.i(flags)
            }

            2 -> {
                val interaction = value as E.j_2
                val node = owner as S.a_2
                if (interaction is E.p_2) {
                    if (node.i) {
                        node.o0(interaction)
                    } else {
                        node.j.a(interaction)
                    }
                } else {
                    // The state layer is created lazily on the first non-p_2 interaction and
                    // cached in node.f for later values.
                    var stateLayer = node.f
                    if (stateLayer == null) {
                        val onInvalidate = node.e
                        val bounded = node.b
                        stateLayer = F0.y_2()
                        stateLayer.a = bounded
                        stateLayer.b = onInvalidate
                        stateLayer.c = z.c_2(0.0f, z.d_2.j, 0.01f, 8)
                        stateLayer.d = ArrayList<Any?>()
                        L0.l_2.k(node)
                        node.f = stateLayer
                    }
                    val interactions = stateLayer.d as ArrayList<Any?>
                    if (interaction is E.h_2) {
                        interactions.add(interaction)
                    } else if (interaction is E.i_2) {
                        interactions.remove(interaction.a)
                    } else if (interaction is E.d_2) {
                        interactions.add(interaction)
                    } else if (interaction is E.e_2) {
                        interactions.remove(interaction.a)
                    } else if (interaction is E.b_2) {
                        interactions.add(interaction)
                    } else if (interaction is E.c_2) {
                        interactions.remove(interaction.a)
                    } else {
                        // An unrecognised interaction type leaves the list and the current alpha
                        // unchanged.
                        if (interaction !is E.a_2) {
                            return
                        }
                        interactions.remove(interaction.a)
                    }
                    val newest = rb.o_2.j0(interactions) as E.j_2?
                    if ((stateLayer.e as E.j_2?) != newest) {
                        val scope = target as dd.z_2
                        if (newest != null) {
                            (stateLayer.b as T.m_2).invoke()
                            val isHover = newest is E.h_2
                            // Alpha depends on the newest interaction: 0.08 for h_2, 0.1 for d_2,
                            // 0.16 for b_2, and 0 otherwise.
                            var targetAlpha = 0.0f
                            if (isHover) {
                                targetAlpha = 0.08f
                            } else if (newest is E.d_2) {
                                targetAlpha = 0.1f
                            } else if (newest is E.b_2) {
                                targetAlpha = 0.16f
                            }
                            var spec: z.B0_2 = S.f_2.a
                            if (!isHover) {
                                if (newest is E.d_2) {
                                    spec = z.B0_2(45, 0, z.y_2.b)
                                } else if (newest is E.b_2) {
                                    spec = z.B0_2(45, 0, z.y_2.b)
                                }
                            }
                            dd.B_2.v(scope, null, S.h_2(stateLayer, targetAlpha, spec, null), 3)
                        } else {
                            // The exit spec depends on the interaction that was showing before the
                            // list emptied; only b_2 gets the 150 spec.
                            val previous = stateLayer.e as E.j_2?
                            var spec: z.B0_2 = S.f_2.a
                            if (previous !is E.h_2 && previous !is E.d_2 && previous is E.b_2) {
                                spec = z.B0_2(150, 0, z.y_2.b)
                            }
                            dd.B_2.v(scope, null, S.i_2(stateLayer, spec, null), 3)
                        }
                        // Recorded after the animation is launched, so the next change is compared
                        // against this value.
                        stateLayer.e = newest
                    }
                }
            }

            3 -> {
                // Skips the first value, forwards the rest.
                val skipped = owner as Ref.IntRef
                val count = skipped.element
                // The counter stops growing after the first value, so it cannot overflow on long
                // flows.
                if (count >= 1) {
                    (target as FlowCollector<Any?>).emit(value)
                } else {
                    skipped.element = count + 1
                }
            }

            4 -> {
                // Forwards values while the predicate holds, then aborts the flow.
                val predicate = owner as suspend (Any?) -> Boolean
                if (predicate.invoke(value)) {
                    (target as FlowCollector<Any?>).emit(value)
                } else {
                    // Throwing aborts the upstream flow; the thrown object carries this collector
                    // so the abort can be matched to it.
                    throw hd.a_2(this)
                }
            }

            5 -> {
                val predicate = owner as suspend (Any?) -> Boolean
                if (predicate.invoke(value)) {
                    (target as Ref.ObjectRef<Any?>).element = value
                    // Aborts collection after storing, so only the first matching value is kept.
                    throw hd.a_2(this)
                }
            }

            6 -> {
                val downstream = owner as FlowCollector<Any?>
                (target as suspend (Any?) -> Any?).invoke(value)
                downstream.emit(value)
            }

            7 -> {
                emitFirst((value as Number).toInt())
            }

            8 -> {
                val contains = (value as Set<*>).contains(target as String)
                (owner as FlowCollector<Any?>).emit(contains)
            }

            9 -> {
                val enabled = target as X.a0_2
                // This read of the flag is discarded; the condition below reads it again.
                enabled.value as Boolean
                if (value is PlayerEvent && enabled.value as Boolean) {
                    (owner as () -> Any?).invoke()
                }
            }

            else -> {
                val state = value as PlaybackSessionState
                // The controller reports seconds; PlaybackState expects milliseconds, so 1.5 s
                // becomes 1500.
                val positionMs = ((owner as MainActivity).playerController().currentPositionSeconds() * 1000.0).toLong()
                val builder = PlaybackState.Builder().setActions(519L)
                val playing = state.isPlaying
                val buffering = state.isBuffering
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
                // The session stays active while buffering, so media controls remain available
                // between pauses in data.
                session.isActive = state.isPlaying || buffering
            }
        }
    }

    /** Emits [SharingCommand.START] once, on the first positive subscriber count. */
    @Suppress("UNCHECKED_CAST")
    suspend fun emitFirst(subscriptionCount: Int) {
        // Zero subscribers never start sharing; the shared flag makes later positive counts
        // no-ops.
        if (subscriptionCount > 0) {
            val started = owner as Ref.BooleanRef
            if (!started.element) {
                started.element = true
                (target as FlowCollector<Any?>).emit(SharingCommand.START)
            }
        }
    }
}
