/*
 * Packs many unrelated one-argument callbacks into one function class: the integer kind picks a
 * branch, and captured supplies that branch's state. Each branch casts both captured and the
 * argument to the types it expects, so passing a kind with the wrong objects throws
 * ClassCastException. The branches cover pointer-awaiter cancellation, alignment-line collection,
 * inset and cutout ruler placement, semantics, layer and shadow setup, layer drawing, file
 * operations, scroll dispatch, drag-target reset and event writing. Kind 24 builds a new instance
 * of itself to recurse through active children.
 */
package app.pointer

import android.app.Activity
import android.content.res.Resources
import android.graphics.Rect
import android.os.CancellationSignal
import android.view.View
import androidx.leanback.widget.t
import collection.IntKeyedMap
import com.datadog.android.rum.internal.domain.scope.p_2
import com.datadog.android.rum.internal.monitor.DatadogRumMonitor
import contexts.ContextHolder
import dragdrop.DragTargetNode
import dragging.DropHandler
import drawing.DrawingScope
import effects.EffectDisposer
import events.EventKey
import filtering.MessageFilter
import graphics.LayerProperties
import graphics.LayerScope
import input.ScrollDelta
import instances.ProvidedInstance
import interop.InstanceProvider
import interop.ScrollBridgeNode
import interop.ScrollDispatchJob
import kotlinx.coroutines.launch
import layers.DrawLayer
import layout.InsetsEntry
import layout.InsetsState
import layout.InsetsUtils
import layout.RectRulers
import logging.LoggerCalls
import messages.LogMessages
import modifier.ModifierElement
import node.AlignmentOwner
import node.AlignmentTracker
import node.LayoutElement
import node.NodeTraversal
import node.RulerScope
import node.TraversalAction
import platform.EffectOwner
import platform.LayerDrawCallback
import platform.OwnerRulerNode
import platform.SemanticsDescriptions
import platform.SnapshotNotifier
import requests.RequestParams
import requests.RequestTarget
import rounding.OffsetMath
import runtime.EffectScope
import runtime.MutableValue
import datadog.core.upload.SdkCore
import semantics.RoleSpec
import semantics.SemanticsBuilder
import semantics.SemanticsEntry
import semantics.SemanticsWriter
import shadow.ShadowSpec
import signals.SignalChannel
import storage.EventBatchWriter
import storage.EventWriter
import storage.NoOpEventWriter
import suppliers.FloatSupplier
import targets.LogTarget
import telemetry.TrackedSpan
import transform.ValueTransformer
import unit.DensityValue
import unit.IntOffsetMath
import vector.ElementVector
import views.ViewKeys
import writing.WriteOperation
import java.io.File
import java.io.FileFilter
import java.lang.ref.WeakReference

/**
 * Single-argument function object whose behaviour is selected by [kind];
 * [captured] holds the value the selected behaviour works on.
 */
class DispatchLambda(
    val captured: Any?,
    val kind: Int,
) : (Any?) -> Any? {
    /**
     * Kinds 0 to 28 have their own branches, and any other kind falls into the final draw-layer
     * branch. Branches with nothing to return yield Unit, and kinds 2 and 14 always yield true.
     */
    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> {
            val e = p1 as Throwable
            val coroutine = captured as PointerHandlerCoroutine
            // The awaiter is cancelled with the incoming throwable and then dropped, so a second
            // call finds null and does nothing.
            coroutine.pointerAwaiter?.cancel(e)
            coroutine.pointerAwaiter = null
            Unit
        }
        1 -> {
            val owner = p1 as AlignmentOwner
            // Owners whose placeOrder is Int.MAX_VALUE add no lines to the tracker.
            if (owner.placeOrder() != Int.MAX_VALUE) {
                if (owner.alignmentLines().dirty) {
                    // Dirty alignment lines are laid out again first, so the lineMap read below
                    // holds current values.
                    owner.layoutChildren()
                }
                val tracker = captured as AlignmentTracker
                for ((line, value) in owner.alignmentLines().lineMap) {
                    AlignmentTracker.addAlignmentLine(tracker, line, (value as Number).toInt(), owner.innerCoordinator())
                }
                // Walks outward through wrappedBy until it reaches the tracker owner's inner
                // coordinator, adding every line recorded for each coordinator at that
                // coordinator's position. The !! throws if the chain ends before that coordinator
                // is reached.
                var coordinator = owner.innerCoordinator().wrappedBy!!
                while (coordinator != (tracker.owner as AlignmentOwner).innerCoordinator()) {
                    for (line in tracker.linesOf(coordinator).keys) {
                        AlignmentTracker.addAlignmentLine(tracker, line, tracker.positionOf(coordinator, line), coordinator)
                    }
                    coordinator = coordinator.wrappedBy!!
                }
            }
            Unit
        }
        2 -> {
            val element = p1 as ModifierElement
            (captured as ElementVector).add(element)
            true
        }
        3 -> (p1 as RequestTarget).resolve((captured as RequestParams).value)
        4 -> {
            val rulerScope = p1 as RulerScope
            val rulerNode = captured as OwnerRulerNode
            // Rulers are only provided while the insets listener has at least one observer;
            // otherwise this call leaves the scope untouched.
            if (rulerNode.ownerView.insetsListener.observers.size() > 0) {
                rulerScope.rulersProvided = true
                val placeable = rulerScope.coordinator
                val coordinates = placeable.layoutCoordinates()
                // Origin not computed yet.
                if (IntOffsetMath.equal(rulerScope.origin, 9223372034707292159L)) {
                    rulerScope.origin = OffsetMath.round(coordinates.toWindowPosition(0L))
                    rulerScope.size = coordinates.size()
                }
                // Earlier ruler observation is reset before new values are provided.
                placeable.owningNode().rulerObservation.reset()
                val composedSize = coordinates.size()
                val view = rulerNode.ownerView
                val insetsValues = view.insetsListener.insetsValues
                // The packed size holds width in the high 32 bits and height in the low 32 bits;
                // for example, (1080 shl 32) or 2340 gives width 1080 and height 2340.
                val width = (composedSize shr 32).toInt()
                val height = (composedSize and 0xFFFFFFFFL).toInt()
                for (key in InsetsUtils.keys) {
                    // Every key in InsetsUtils.keys must have a state in insetsValues, or the !!
                    // throws.
                    val state = insetsValues.get(key)!! as InsetsState
                    val entry = key as InsetsEntry
                    InsetsUtils.placeRulers(rulerScope, entry.currentRulers, state.currentInsets, width, height)
                    // Source and target rulers are placed only while the inset animates. Current
                    // and maximum rulers are placed on every call.
                    if (state.isAnimating.value as Boolean) {
                        val sourceInsets = state.sourceInsets
                        InsetsUtils.placeRulers(rulerScope, state.sourceRulers, sourceInsets, width, height)
                        val targetInsets = state.targetInsets
                        InsetsUtils.placeRulers(rulerScope, state.targetRulers, targetInsets, width, height)
                    }
                    val maximumInsets = state.maximumInsets
                    InsetsUtils.placeRulers(rulerScope, entry.maximumRulers, maximumInsets, width, height)
                }
                val cutoutRects = view.insetsListener.cutoutRects
                if (cutoutRects.isNotEmpty()) {
                    val cutoutRulers = view.insetsListener.cutoutRulers
                    val content = cutoutRects.content
                    val count = cutoutRects.size
                    // Rects and rulers are paired by index, so cutoutRulers needs an entry for
                    // every cutout rect.
                    for (index in 0 until count) {
                        val rectState = content[index] as MutableValue
                        val rulers = cutoutRulers.get(index) as RectRulers
                        val rect = rectState.value as Rect
                        // Each cutout edge gets its own ruler, set to that edge of the rect.
                        rulerScope.provides(rulers.left(), rect.left)
                        rulerScope.provides(rulers.top(), rect.top)
                        rulerScope.provides(rulers.right(), rect.right)
                        rulerScope.provides(rulers.bottom(), rect.bottom)
                    }
                }
            }
            Unit
        }
        5 -> {
            // Looks the entry up by its id; the result is whatever the map returns for that key.
            val id = (p1 as SemanticsEntry).id
            (captured as IntKeyedMap).get(id)
        }
        6 -> SemanticsDescriptions.describe(p1 as SemanticsEntry, captured as Resources)
        7 -> {
            p1 as EffectScope
            // The EffectScope argument is only cast; the disposer is built from the captured owner
            // alone.
            EffectDisposer(captured as EffectOwner, 4)
        }
        8 -> {
            // The compareAndSet lets only the call that flips pending from false to true signal
            // the channel; while the flag stays true, later calls send nothing.
            if (SnapshotNotifier.pending.compareAndSet(false, true)) {
                (captured as SignalChannel).trySignal(Unit)
            }
            Unit
        }
        9 -> {
            val drawScope = p1 as DrawingScope
            val canvas = drawScope.drawContext().i()
            val drawBlock = (captured as LayerDrawCallback).drawBlock
            if (drawBlock != null) {
                // Does nothing when no draw block is set.
                drawBlock(canvas, drawScope.drawContext().b as DrawLayer)
            }
            Unit
        }
        10 -> {
            val message = p1 as String
            captured as MessageFilter
            val colonIndex = message.indexOf(':')
            // A message with no colon (index -1) or a leading colon (index 0) passes through
            // unchanged. Otherwise the text before the first colon is checked: "net:timeout"
            // yields null if "net" is in excludedPrefixes and the message otherwise.
            if (colonIndex <= 0) message else if (MessageFilter.excludedPrefixes.contains(message.substring(0, colonIndex))) null else message
        }
        11 -> {
            // The signal is cancelled only when a throwable is passed; a null argument does
            // nothing.
            if (p1 as Throwable? != null) {
                (captured as CancellationSignal).cancel()
            }
            Unit
        }
        12 -> {
            SemanticsWriter.writeRole(p1 as SemanticsBuilder, (captured as RoleSpec).value)
            Unit
        }
        13 -> {
            SemanticsWriter.writeDescription(p1 as SemanticsBuilder, captured as String)
            Unit
        }
        14 -> {
            (p1 as MutableList<Any?>).add((captured as FloatSupplier).invoke() as Float)
            true
        }
        15 -> {
            val entry = p1 as Map.Entry<*, *>
            val collected: Iterable<*> = captured as Collection<*>
            val view = entry.value as View
            // Returns a new list of the captured items plus this view's key; the captured
            // collection itself is not changed.
            collected + ViewKeys.keyOf(view)
        }
        // java.io.File.listFiles returns null when the path is not a directory or cannot be read.
        16 -> (p1 as File).listFiles(captured as FileFilter)
        // Returns renameTo's Boolean result; false means the move did not happen.
        17 -> (p1 as File).renameTo(captured as File)
        18 -> {
            (p1 as MutableMap<Any?, Any?>).remove((captured as p_2).z)
            Unit
        }
        19 -> ValueTransformer.apply(captured as ValueTransformer, p1)
        20 -> {
            val density = p1 as DensityValue
            (captured as LayoutElement).updateDensity(density)
            Unit
        }
        21 -> {
            val delta = p1 as ScrollDelta
            val bridge = captured as ScrollBridgeNode
            if (bridge.isAttached) {
                // The delta is dispatched in a coroutine on the bridge's scope, and deltas that
                // arrive while the bridge is detached are dropped.
                bridge.coroutineScope.launch(block = ScrollDispatchJob(bridge, delta, null))
            }
            Unit
        }
        22 -> {
            p1 as String
            (captured as InstanceProvider).invoke() as ProvidedInstance
        }
        23 -> {
            val key = p1 as String?
            if (key != null) {
                val tracker = (captured as DatadogRumMonitor).d
                // Only increments hits on a span already stored under the key; a null or unknown
                // key leaves everything unchanged.
                val existingSpan = tracker.spans.get(key) as TrackedSpan?
                if (existingSpan != null) {
                    existingSpan.hits.incrementAndGet()
                }
            }
            Unit
        }
        24 -> {
            val targetNode = p1 as DragTargetNode
            var newState: TraversalAction
            if (!targetNode.node.isAttached) {
                // Detached nodes are not reset, and traversal skips their subtree.
                newState = TraversalAction.SkipSubtreeAndContinueTraversal
            } else {
                val child = targetNode.activeChild
                if (child != null) {
                    val callback = captured as DropHandler
                    // A new kind-24 instance resets the active child first, and its descendants
                    // are visited only if that call returns ContinueTraversal.
                    val handler = DispatchLambda(callback, 24)
                    if (handler.invoke(child) == TraversalAction.ContinueTraversal) {
                        NodeTraversal.visitDescendants(child, handler)
                    }
                }
                // The node's active child and target are cleared after the child's subtree has
                // been handled.
                targetNode.activeChild = null
                targetNode.activeTarget = null
                newState = TraversalAction.ContinueTraversal
            }
            newState
        }
        25 -> {
            val layerScope = p1 as LayerScope
            val shadow = captured as ShadowSpec
            val elevation = shadow.elevation
            // Elevation is scaled by density; for example, 4 at density 2.75 gives a shadow
            // elevation of 11.
            layerScope.setShadowElevation(layerScope.densityScope.density() * elevation)
            layerScope.setShape(shadow.shape)
            layerScope.setClip(false)
            layerScope.setAmbientShadowColor(shadow.ambientColor)
            layerScope.setSpotShadowColor(shadow.spotColor)
            Unit
        }
        26 -> {
            val batchWriter = p1 as EventBatchWriter
            val operation = captured as WriteOperation
            // When the writer is the no-op type, nothing is written: a message is logged and the
            // skip callback gets the event.
            val isNoOpWriter = (operation.writer as EventWriter) is NoOpEventWriter
            val event = operation.event as EventKey?
            if (isNoOpWriter) {
                LoggerCalls.log((operation.sdkCore as SdkCore).internalLogger(), 3, LogTarget.USER, LogMessages.writerMissing, null, false, 56)
                if (event != null) {
                    (operation.onSkipped as (EventKey) -> Any?).invoke(event)
                }
            } else {
                // The try also covers onWritten, so an exception thrown there is passed to onError
                // as well.
                try {
                    val payload = (operation.eventSource as () -> Any?).invoke()
                    if ((operation.writer as EventWriter).write(batchWriter, payload, operation.eventType)) {
                        if (event != null) {
                            (operation.onWritten as (EventKey) -> Any?).invoke(event)
                        }
                    } else {
                        // A write that returns false reports onError with a null exception.
                        operation.onError(null)
                    }
                } catch (exception: Exception) {
                    operation.onError(exception)
                }
            }
            Unit
        }
        27 -> {
            val activityRef = p1 as WeakReference<*>
            // Returns false only when the reference still holds an activity other than the
            // captured one; a cleared reference or the same activity gives true.
            if (activityRef.get() != null && activityRef.get() != captured as Activity) false else true
        }
        28 -> {
            val layerScope = p1 as LayerScope
            val properties = captured as LayerProperties
            layerScope.setScaleX(properties.scaleX)
            layerScope.setScaleY(properties.scaleY)
            layerScope.setAlpha(properties.alpha)
            layerScope.setShadowElevation(properties.shadowElevation)
            val cameraDistance = properties.cameraDistance
            // Camera distance and layer mode skip their setters: each is written directly and
            // marks its dirty bit only when the value changes.
            if (layerScope.cameraDistance != cameraDistance) {
                layerScope.dirtyFlags = layerScope.dirtyFlags or 2048
                layerScope.cameraDistance = cameraDistance
            }
            layerScope.setTransformOrigin(properties.transformOrigin)
            layerScope.setShape(properties.shape)
            layerScope.setClip(properties.clip)
            layerScope.setAmbientShadowColor(properties.ambientShadowColor)
            layerScope.setSpotShadowColor(properties.spotShadowColor)
            layerScope.setRenderMode(0)
            val layerMode = properties.layerMode
            if (layerScope.layerMode != layerMode) {
                layerScope.dirtyFlags = layerScope.dirtyFlags or 524288
                layerScope.layerMode = layerMode
            }
            Unit
        }
        else -> {
            val drawScope = p1 as DrawingScope
            val layer = captured as DrawLayer
            val clipPath = layer.clipPath
            // Path clipping applies only when clip and usePathClipping are both on and a clip path
            // exists; otherwise the layer records without clipping.
            if (layer.clip && layer.usePathClipping && clipPath != null) {
                val context = drawScope.drawContext()
                val savedSize = context.s()
                context.i().save()
                try {
                    ((context.a_3 as ContextHolder).target as t).i().clipPath(clipPath)
                    layer.record(drawScope)
                } finally {
                    context.i().restore()
                    context.M(savedSize)
                }
            } else {
                layer.record(drawScope)
            }
            Unit
        }
    }
}
