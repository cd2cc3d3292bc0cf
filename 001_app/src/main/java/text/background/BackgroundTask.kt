/*
 * Packs the inputs for one of three jobs into five untyped slots, and run casts them back
 * according to type. The DatadogCore constructor always sets type 1. With the general constructor,
 * the caller chooses type and must fill the slots to match the casts in run. Every branch runs
 * synchronously on the calling thread, and the permission branch updates the listener last.
 */
package text.background

import android.os.Trace
import app.density.Density
import app.density.UiMode
import app.files.FileMoveTask
import app.files.FilePairTask
import app.files.Listener
import app.snapshot.Snapshot
import credential.mapping.MappingDefaults
import credential.mapping.MappingResult
import fonts.FontFamilyResolver
import helpers.AppContextHolder
import logging.LogCategory
import messages.StateChangeMessage
import permission.PermissionState
import sdk.DatadogCore
import storage.FileMover
import tasks.FallbackRunnable
import ui.text.TextLayoutTask
import util.ArrayUtils

/**
 * Runs one of three jobs chosen by [type]: a text measurement inside a mutable snapshot (0),
 * a call to the logger of a [DatadogCore] (1), or the handling of a [PermissionState] change for a [Listener] (2).
 */
internal class BackgroundTask : Runnable {
    /**
     * Any value other than 0 or 1 selects the permission branch, not only 2.
     */
    private val type: Int
    /**
     * The meaning of this slot and the ones after it depends on type. Here type 0 expects a
     * MappingResult, type 1 the DatadogCore and any other type the Listener. A wrong object fails
     * with ClassCastException in run.
     */
    private val preferences: Any?
    private val value: Any?
    private val strategy: Any?
    private val layout: Any?
    private val fontFamilyResolver: Any?

    constructor(core: DatadogCore, value: String, strategy: String, layout: String, attributes: Map<String, Any?>) {
        type = 1
        preferences = core
        this.value = value
        this.strategy = strategy
        this.layout = layout
        fontFamilyResolver = attributes
    }

    /**
     * The caller must pass an enum or null as strategy, which run reads as the UiMode for
     * measuring or as the earlier PermissionState.
     */
    constructor(
        preferences: Any?,
        strategy: Enum<*>?,
        value: Any?,
        layout: Any?,
        fontFamilyResolver: Any?,
        type: Int,
    ) {
        this.type = type
        this.preferences = preferences
        this.strategy = strategy
        this.value = value
        this.layout = layout
        this.fontFamilyResolver = fontFamilyResolver
    }

    override fun run() {
        when (type) {
            0 -> {
                val style = preferences as MappingResult
                val uiMode = strategy as UiMode
                val text = value as String
                val density = layout as Density
                val resolver = fontFamilyResolver as FontFamilyResolver
                // The section is ended in the finally block, so it closes even when resolving the
                // style or measuring throws.
                Trace.beginSection("BackgroundTextMeasurement")
                try {
                    Snapshot.withMutableSnapshot {
                        // The style is resolved for the current uiMode before measuring, and no
                        // placeholders or span styles are passed.
                        val scaledPreferences = MappingDefaults.resolve(style, uiMode)
                        TextLayoutTask(
                            text = text,
                            textStyle = scaledPreferences,
                            placeholders = emptyList(),
                            spanStyles = emptyList(),
                            fontFamilyResolver = resolver,
                            density = density,
                        ).measure()
                    }
                } finally {
                    Trace.endSection()
                }
            }
            1 -> {
                val logger = (preferences as DatadogCore).internals.logger
                @Suppress("UNCHECKED_CAST")
                val attributes = fontFamilyResolver as Map<String, Any?>
                // Arguments go in the order value, strategy, layout and then the attribute map.
                logger.record(value as String, strategy as String, layout as String, attributes)
            }
            else -> {
                val listener = preferences as Listener
                // Null stands for no earlier state and only matches the first group of
                // transitions.
                val previousState = strategy as PermissionState?
                val previousFileOrchestrator = value as FileMover
                val newState = layout as PermissionState
                val newFileOrchestrator = fontFamilyResolver as FileMover
                val dependencies = listener.dependencies
                // Pair equality compares both components, so each case below matches one exact
                // from/to combination.
                val transition = Pair(previousState, newState)
                val runnable: Runnable = when (transition) {
                    // Starting from no state, or going from pending to not granted, builds a
                    // FileMoveTask on the previous orchestrator's root. For example, (null,
                    // GRANTED) uses the old root.
                    Pair(null, PermissionState.PENDING),
                    Pair(null, PermissionState.GRANTED),
                    Pair(null, PermissionState.NOT_GRANTED),
                    Pair(PermissionState.PENDING, PermissionState.NOT_GRANTED) -> FileMoveTask(
                        previousFileOrchestrator.rootDirectory(),
                        dependencies.eventListener,
                        dependencies.internalLogger,
                        dependencies.timeProvider,
                    )
                    // Going from a settled state back to pending targets the new orchestrator's
                    // root instead.
                    Pair(PermissionState.GRANTED, PermissionState.PENDING),
                    Pair(PermissionState.NOT_GRANTED, PermissionState.PENDING) -> FileMoveTask(
                        newFileOrchestrator.rootDirectory(),
                        dependencies.eventListener,
                        dependencies.internalLogger,
                        dependencies.timeProvider,
                    )
                    // Only pending to granted uses both roots, previous first and then new.
                    Pair(PermissionState.PENDING, PermissionState.GRANTED) -> FilePairTask(
                        previousFileOrchestrator.rootDirectory(),
                        newFileOrchestrator.rootDirectory(),
                        dependencies.eventListener,
                        dependencies.internalLogger,
                        dependencies.timeProvider,
                    )
                    // These listed pairs, same-state ones included, get FallbackRunnable(2) and no
                    // file task.
                    Pair(PermissionState.PENDING, PermissionState.PENDING),
                    Pair(PermissionState.GRANTED, PermissionState.GRANTED),
                    Pair(PermissionState.GRANTED, PermissionState.NOT_GRANTED),
                    Pair(PermissionState.NOT_GRANTED, PermissionState.NOT_GRANTED),
                    Pair(PermissionState.NOT_GRANTED, PermissionState.GRANTED) -> FallbackRunnable(2)
                    else -> {
                        // unexpected transition: report it and do nothing else
                        val targets = ArrayUtils.listOf(arrayOf(LogCategory.MAINTAINER, LogCategory.TELEMETRY))
                        // The logged message carries both states, so the unmatched pair shows up
                        // in the log.
                        AppContextHolder.log(
                            dependencies.internalLogger,
                            4,
                            targets,
                            StateChangeMessage(14, previousState, newState),
                            null,
                            56,
                        )
                        FallbackRunnable(2)
                    }
                }
                // The chosen task runs on this thread and finishes before the orchestrator is
                // swapped.
                runnable.run()
                // The new orchestrator is stored on every path, unexpected transitions included.
                listener.fileOrchestrator = newFileOrchestrator
            }
        }
    }
}
