/*
 * Reacts to lifecycle events in one of four ways chosen by factory, casting receiver and argument
 * to the types that reaction needs. Reactions 0 and 1 work the same way: on stop they save a
 * resume position through a WatchProgressTracker and then stop a PlaybackController, and on start
 * they restart it. They differ only in how the tracker is reached: through a PlayerHost for 0,
 * directly for 1. Reaction 2 removes a menu provider on destroy, and any other factory value
 * connects the activity's back dispatcher on create.
 */
package app.player

import android.window.OnBackInvokedDispatcher
import androidx.activity.ComponentActivity
import androidx.activity.OnBackPressedDispatcher
import androidx.core.view.MenuHostHelper
import androidx.core.view.MenuProvider
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.launch

// `factory` selects which of the bundled lifecycle reactions this observer performs.
class LifecycleActionObserver(val factory: Int, val receiver: Any?, val argument: Any?) : androidx.lifecycle.LifecycleEventObserver {
    override fun onStateChanged(
        source: LifecycleOwner,
        event: Lifecycle.Event,
    ) {
        when (factory) {
            0 -> {
                // This cast runs on every event, so a wrong argument type fails even on events the
                // branch otherwise ignores.
                val controller = argument as PlaybackController
                when (event) {
                    Lifecycle.Event.ON_STOP -> {
                        val tracker = (receiver as PlayerHost).sessionTracker
                        val sessionId = tracker.programId
                        // With no program id nothing is saved, but the controller is still
                        // stopped.
                        if (sessionId != null) {
                            val position = tracker.computeResumePosition()
                            // The position is computed before stop() below, and the save is
                            // launched rather than awaited, so stopping does not wait for it.
                            tracker.appScope.launch { tracker.programSwitchLambda(sessionId, position) }
                        }
                        controller.stop()
                    }
                    Lifecycle.Event.ON_START -> controller.start()
                    else -> Unit
                }
            }
            1 -> {
                val controller = argument as PlaybackController
                when (event) {
                    Lifecycle.Event.ON_STOP -> {
                        val tracker = receiver as WatchProgressTracker
                        val sessionId = tracker.programId
                        if (sessionId != null) {
                            val position = tracker.computeResumePosition()
                            tracker.appScope.launch { tracker.programSwitchLambda(sessionId, position) }
                        }
                        controller.stop()
                    }
                    Lifecycle.Event.ON_START -> controller.start()
                    else -> Unit
                }
            }
            2 -> {
                val host = receiver as MenuHostHelper
                if (event == Lifecycle.Event.ON_DESTROY) {
                    // Only ON_DESTROY removes the provider, so it stays registered across stop and
                    // start.
                    host.removeMenuProvider(argument as MenuProvider)
                }
            }
            else -> {
                if (event == Lifecycle.Event.ON_CREATE) {
                    val dispatcher: OnBackInvokedDispatcher = (argument as ComponentActivity).onBackInvokedDispatcher
                    (receiver as OnBackPressedDispatcher).setOnBackInvokedDispatcher(dispatcher)
                }
            }
        }
    }
}
