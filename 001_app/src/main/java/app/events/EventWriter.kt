/*
 * Implements one function object whose behaviour is chosen by kind, which is set by the public
 * constructor used. The six untyped fields are reused and cast back to the matching types inside
 * invoke. Kind 0 passes its argument, a block, to the executor wrapped in a DispatchTask named
 * after the feature, with the stored logger. Kind 1 turns key events into press and release tasks
 * and returns whether the key was consumed.
 */
package app.events

import app.callbacks.MutableState
import app.tasks2.DispatchTask
import concurrency.ExecutorExt
import executors.TaskExecutor
import features.FeatureStorage
import input.KeyEventWrapper
import interaction.InteractionSource
import interaction.PressInteraction
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import logging.InternalLogger
import ui.surface.KeyCodes
import ui.surface.KeyDownTask
import ui.surface.KeyUpTask

// kind 0 runs a write block on the executor, kind 1 handles key events
class EventWriter private constructor(
    val kind: Int,
    val scope: Any?,
    val callback: Any?,
    val lock: Any?,
    val name: Any?,
    val flag: Any?
) : Function1<Any?, Any?> {

    /**
     * Key-handling form, kind 1: the scope launches press tasks, callback is an optional release
     * action, and the flag suppresses one release.
     */
    constructor(
        scope: CoroutineScope,
        callback: (() -> Unit)?,
        lock: InteractionSource,
        name: PressInteraction,
        flag: MutableState<Boolean>
    ) : this(1, scope, callback, lock, name, flag)

    /**
     * Write form, kind 0: the fields hold the executor, the nullable storage, the write lock, the
     * feature name and the logger.
     */
    constructor(
        executor: TaskExecutor,
        callback: FeatureStorage?,
        featureWriteLock: Any,
        featureName: String,
        internalLogger: InternalLogger
    ) : this(0, executor, callback, featureWriteLock, featureName, internalLogger)

    override fun invoke(p1: Any?): Any? {
        when (this.kind) {
            0 -> {
                p1 as Function1<*, *>
                // executeSafe receives the task name and the logger, and the DispatchTask is given
                // this writer and the block.
                ExecutorExt.executeSafe(
                    scope as TaskExecutor,
                    "eventWriteScopeInvoke-${name as String}",
                    flag as InternalLogger,
                    DispatchTask(
                        21,
                        this,
                        p1
                    )
                )
                return Unit
            }
            else -> {
                val event = (p1 as KeyEventWrapper).keyEvent
                // Keys outside acceptedKeyCodes return false so other handlers see them. Any
                // accepted key returns true, even for actions other than up and down.
                return if (KeyCodes.acceptedKeyCodes.contains(
                        event.keyCode
                    )
                ) {
                    when (event.action) {
                        android.view.KeyEvent.ACTION_UP -> {
                            val x = flag as MutableState<Boolean>
                            // While the flag is set, this release is swallowed and the flag is
                            // cleared, so only a later release fires the release task and
                            // callback.
                            if (!x.value) {
                                (scope as CoroutineScope).launch(
                                    block = KeyUpTask(lock as InteractionSource, name as PressInteraction, null)
                                )

                                if (callback != null) (callback as (() -> Unit)?)?.invoke()
                            } else {
                                x.value =
                                    false
                            }
                        }

                        android.view.KeyEvent.ACTION_DOWN -> {
                            // repeatCount is 0 only for the first down event, so holding a key
                            // launches one press task rather than one per auto-repeat.
                            if (event.repeatCount == 0) (scope as CoroutineScope).launch(
                                block = KeyDownTask(lock as InteractionSource, name as PressInteraction, null)
                            )
                        }
                    }
                    true
                } else false
            }
        }
    }
}
