/*
 * Exposes to the metrics the trigger and execution app states and timestamps of the SDK init, plus
 * a count of duplicate inits. The getters read the shared state on every access, so they show its
 * current values, not a snapshot.
 */
package app.screen.sync

/** The launch of the app as the metrics report it. */
class AppLaunchInfo(@JvmField val launchedAttrs: AppLaunchedAttrs)

/** When and in which app state the SDK init was triggered and run, read from the init state. */
class AppLaunchedAttrs(private val state: InitDelegateState) {
    val triggerAppState: Int get() = state.initTriggerAppState
    val triggerTimestamp: Long get() = state.initTriggerTimeStamp
    val executionAppState: Int get() = state.initExecutionAppState
    val executionTimestamp: Long get() = state.initExecutionTimeStamp
    val duplicateInitCount: Int get() = state.initDuplicateCount
}
