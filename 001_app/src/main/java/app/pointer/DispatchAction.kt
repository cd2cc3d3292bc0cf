/*
 * Packs twenty numbered actions, plus a default branch, into one Function0; caseId picks the
 * branch, and first and second carry that branch's inputs, cast to the types it expects. Some
 * branches only format log or warning strings. Others change UI node state: they remove pointer
 * nodes, gather semantics, update layer and scroll state, or build draw caches. The rest compute a
 * value: fallback bounds, a configured HttpClient, or a start timestamp in nanoseconds. Branches
 * that produce output for the caller without returning it write it into a Ref.ObjectRef passed as
 * first or second.
 */
package app.pointer

import android.os.Build
import android.os.Process
import android.os.SystemClock
import android.view.KeyEvent
import android.view.MotionEvent
import androidx.lifecycle.q_2
import app.collections.MutableVector
import app.core.AccessibilityDelegate
import app.core.HostView
import app.core.ScrollObservationScope
import app.debug.threads.ThreadDumps
import com.datadog.android.rum.DdRumContentProvider
import consent.ConsentState
import device.BuildInfo
import foundation.LocalConsumerNode
import geometry.Rects
import http.ConnectionMode
import http.HttpClient
import http.HttpRequest
import interceptors.RequestInterceptor
import java.io.File
import java.net.URL
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlin.jvm.internal.Ref
import network.ClientFactory
import registry.RegistryOwner
import rum.FeatureScope
import rum.FeatureScopeImpl
import settings.ClientOptions
import startup.AppStartTimeProvider
import storage.FolderHandle
import tracing.TraceContext
import ui.Modifier
import ui.draw.CacheDrawNode
import ui.draw.CacheDrawScope
import ui.focus.FocusTargetNode
import ui.geometry.Bounds
import ui.graphics.ReusableGraphicsLayerScope
import ui.layout.LayoutLocals
import ui.node.DelegatingNode
import ui.node.LayoutNode
import ui.node.NodeCoordinator
import ui.node.SemanticsModifierNode
import ui.node.currentValueOf
import ui.node.pop
import ui.semantics.SemanticsConfiguration
import ui.semantics.SemanticsNodeWithAdjustedBounds
import units.UnitConversions
import util.ListUtils

/**
 * The pairing of caseId with argument types is checked only inside invoke, so a wrong pairing
 * fails there with a ClassCastException from the branch's casts.
 */
class DispatchAction(
    val caseId: Int,
    val first: Any?,
    val second: Any?,
) : Function0<Any?> {

    /**
     * Branches that only have side effects return Unit, so a caller that needs a value must
     * construct the action with a case that returns one.
     */
    override fun invoke(): Any? {
        return when (caseId) {
            // NodeTracker.removeNode only queues the node while a dispatch is running, so this may
            // take effect later.
            0 -> {
                (first as NodeTracker).removeNode(second as Modifier.Node)
                Unit
            }
            1 -> {
                // The first line of the rendered trace is dropped, and the remaining lines become
                // the second %s of the message.
                val trace = ThreadDumps.stackTraceToString(second as Throwable)
                    .lines()
                    .drop(1)
                    .joinToString("\n")
                // Locale.US keeps the formatted text independent of the device locale.
                String.format(
                    Locale.US,
                    "SDK instance with name %s is not found, returning no-op implementation. " +
                            "Please make sure to call Datadog.initialize([instanceName]) " +
                            "before getting the instance. SDK instance was requested from:" +
                            "\n%s",
                    first as String,
                    trace,
                )
            }
            2 -> {
                // KClass.simpleName is null for anonymous classes, and the template then prints
                // "null".
                val incoming = (second as TraceContext)::class
                "DatadogPropagationAdapter supports only DatadogSpanContextAdapter instances " +
                        "for injection but ${incoming.simpleName} is given"
            }
            3 -> {
                // Reading head's aggregateChildKindSet first means the walk below is skipped
                // entirely when that bit is absent there.
                val nodes = (first as LayoutNode).nodes
                // kind bit 8 marks semantics nodes
                if ((nodes.head.aggregateChildKindSet and 8) != 0) {
                    // The walk starts at tail and follows parent links, so nodes are visited from
                    // the tail end toward the head.
                    var node: Modifier.Node? = nodes.tail
                    while (node != null) {
                        if ((node.kindSet and 8) != 0) {
                            var current: Modifier.Node? = node
                            var stack: MutableVector<Modifier.Node>? = null
                            while (current != null) {
                                if (current is SemanticsModifierNode) {
                                    // The configuration is shared through a Ref so a clearing node
                                    // can swap in a new object that every later-visited node
                                    // writes into.
                                    val config = second as Ref.ObjectRef<SemanticsConfiguration>
                                    if (current.shouldClearDescendantSemantics) {
                                        // Replacing the element drops everything applied by nodes
                                        // visited earlier, which are the ones nearer the tail.
                                        val cleared = SemanticsConfiguration()
                                        config.element = cleared
                                        cleared.isClearingSemantics = true
                                    }
                                    // The flag lands on whichever configuration is current, which
                                    // after a clear is the fresh one.
                                    if (current.shouldMergeDescendantSemantics) {
                                        config.element.isMergingSemanticsOfDescendants = true
                                    }
                                    current.applySemantics(config.element)
                                } else if ((current.kindSet and 8) != 0 && current is DelegatingNode) {
                                    var delegate = current.delegate
                                    // When exactly one delegate carries the bit it becomes current
                                    // without using the stack. With delegates A (bit set), B (not
                                    // set) and C (bit set), A first becomes current; at C both A
                                    // and C are pushed and current becomes null.
                                    var count = 0
                                    while (delegate != null) {
                                        if ((delegate.kindSet and 8) != 0) {
                                            count++
                                            if (count == 1) {
                                                current = delegate
                                            } else {
                                                if (stack == null) {
                                                    stack = MutableVector(arrayOfNulls<Modifier.Node>(16))
                                                }
                                                if (current != null) {
                                                    stack.add(current)
                                                    current = null
                                                }
                                                stack.add(delegate)
                                            }
                                        }
                                        delegate = delegate.child
                                    }
                                    if (count == 1) {
                                        // Restarting the loop makes the lone delegate be examined
                                        // like any other node, whether or not it is itself a
                                        // delegating node.
                                        continue
                                    }
                                }
                                // The next node to process comes from the stack; once this yields
                                // null the inner walk ends and the outer loop moves to the parent.
                                current = stack.pop()
                            }
                        }
                        node = node.parent
                    }
                }
                Unit
            }
            4 -> {
                // The layer block writes into the shared graphicsLayerScope, and its resulting
                // shape and clip are compared with the values the coordinator stored last time.
                val scope = NodeCoordinator.graphicsLayerScope
                (first as Function1<ReusableGraphicsLayerScope, *>).invoke(scope)
                val coordinator = second as NodeCoordinator
                val shape = scope.shape
                // Shape is compared by identity, so a new but equal shape instance still counts as
                // changed.
                val shapeChanged = coordinator.lastShape !== shape
                val clip = scope.clip
                val clipChanged = coordinator.lastClip != clip
                if (shapeChanged || clipChanged) {
                    coordinator.lastShape = shape
                    coordinator.lastClip = clip
                    // Semantics are invalidated only after the first run and only when clip
                    // changed, or clip is on and shape changed. If clip stays false while the
                    // shape changes, no invalidation happens; if clip stays true and the shape
                    // changes, it does.
                    if (coordinator.layerParamsInitialized && (clipChanged || clip && shapeChanged)) {
                        coordinator.layoutNode.invalidateSemantics()
                    }
                }
                // The flag is set after the comparison, so the first run records shape and clip
                // without invalidating semantics.
                coordinator.layerParamsInitialized = true
                // The outline is rebuilt on every run from the current shape, size, layout
                // direction and density, even when nothing changed.
                scope.outline = scope.shape.createOutline(scope.size, scope.layoutDirection, scope.graphicsDensity)
                Unit
            }
            5 -> HostView.handleKeyEvent(first as HostView, second as KeyEvent)
            6 -> HostView.handleMotionEvent(first as HostView, second as MotionEvent)
            7 -> {
                val scope = first as ScrollObservationScope
                val horizontal = scope.horizontalScrollAxisRange
                val vertical = scope.verticalScrollAxisRange
                val oldX = scope.oldXValue
                val oldY = scope.oldYValue
                // With old X 10f and a current range value of 25f, deltaX is 15f and an update
                // follows. When no old value has been recorded yet, the delta is 0f and nothing is
                // reported.
                val deltaX = if (horizontal != null && oldX != null) {
                    (horizontal.value.invoke() as Number).toFloat() - oldX
                } else {
                    0.0f
                }
                val deltaY = if (vertical != null && oldY != null) {
                    (vertical.value.invoke() as Number).toFloat() - oldY
                } else {
                    0.0f
                }
                if (deltaX != 0.0f || deltaY != 0.0f) {
                    val semanticsNodeId = scope.semanticsNodeId
                    val delegate = second as AccessibilityDelegate
                    // The virtual id is computed before any lookup because it keys both the
                    // scrolled-node lookup and the pending scroll maps.
                    val virtualId = delegate.toVirtualNodeId(semanticsNodeId)
                    val accessibilityFocused = delegate.currentSemanticsNodes()
                        .get(delegate.accessibilityFocusedVirtualViewId) as SemanticsNodeWithAdjustedBounds?
                    if (accessibilityFocused != null) {
                        try {
                            // The node info for accessibility focus has its screen bounds
                            // recomputed, because the scroll may have moved that node.
                            val nodeInfo = delegate.accessibilityFocusedNodeInfo
                            if (nodeInfo != null) {
                                val rect = delegate.boundsInScreen(accessibilityFocused)
                                nodeInfo.info.setBoundsInScreen(rect)
                            }
                        } catch (e: IllegalStateException) {
                            // bounds stay as they were
                        }
                    }
                    val focused = delegate.currentSemanticsNodes()
                        .get(delegate.focusedVirtualViewId) as SemanticsNodeWithAdjustedBounds?
                    if (focused != null) {
                        try {
                            val nodeInfo = delegate.focusedNodeInfo
                            if (nodeInfo != null) {
                                val rect = delegate.boundsInScreen(focused)
                                nodeInfo.info.setBoundsInScreen(rect)
                            }
                        } catch (e: IllegalStateException) {
                            // bounds stay as they were
                        }
                    }
                    // The view is invalidated whenever either axis moved, even if the scrolled
                    // node is not found below.
                    delegate.view.invalidate()
                    val scrolled = delegate.currentSemanticsNodes().get(virtualId) as SemanticsNodeWithAdjustedBounds?
                    if (scrolled != null) {
                        val semanticsNode = scrolled.semanticsNode
                        if (semanticsNode != null) {
                            val layoutNode = semanticsNode.layoutNode
                            if (layoutNode != null) {
                                if (horizontal != null) {
                                    // Pending scroll ranges are keyed by virtual id, so a later
                                    // scroll of the same node replaces the earlier entry.
                                    delegate.pendingHorizontalScrollEvents.set(virtualId, horizontal)
                                }
                                if (vertical != null) {
                                    delegate.pendingVerticalScrollEvents.set(virtualId, vertical)
                                }
                                delegate.notifySubtreeChanged(layoutNode)
                            }
                        }
                    }
                }
                // Current positions are stored after reporting, so the next call measures its
                // delta from here.
                if (horizontal != null) {
                    scope.oldXValue = horizontal.value.invoke() as Float?
                }
                if (vertical != null) {
                    scope.oldYValue = vertical.value.invoke() as Float?
                }
                Unit
            }
            8 -> {
                val owner = second as RegistryOwner
                (first as q_2).c(owner)
                Unit
            }
            9 -> {
                // The host is parsed from the URL passed as second, while first is shown exactly
                // as given.
                val host = (second as URL).host
                String.format(
                    Locale.US,
                    "You are using a url \"%s\" instead of a host to setup %s tracking. " +
                            "You should use instead a valid host name: \"%s\"",
                    first as String,
                    "Network Requests",
                    host,
                )
            }
            10 -> "tag \"${first as String}\" was modified to \"${second as String}\" to match our constraints."
            11 -> {
                val boundsProvider = first as Function0<*>?
                if (boundsProvider != null) {
                    // A non-null result from the provider returns from invoke at once. A null
                    // provider, or a null result, falls through to the coordinator.
                    val bounds = boundsProvider.invoke() as Bounds?
                    if (bounds != null) {
                        return bounds
                    }
                }
                // When the coordinator is attached, the bounds start at offset 0 and span its
                // size; when it is detached, the result is null.
                val coordinator = (second as NodeCoordinator).takeIf { it.isAttached() }
                if (coordinator != null) {
                    Rects.fromOffsetAndSize(0L, UnitConversions.toSize(coordinator.size))
                } else {
                    null
                }
            }
            12 -> {
                val factory = first as ClientFactory
                // The builder comes from the factory's base client, and the HttpClient built from
                // it is returned.
                val builder = (factory.baseClient.value as HttpClient).newBuilder()
                // Restricted options narrow the connection modes to a one-element list holding
                // SINGLE; the interceptor built from factory.config is added either way.
                if ((second as ClientOptions).restricted) {
                    builder.connectionModes(ListUtils.listOf(ConnectionMode.SINGLE))
                }
                builder.addInterceptor(RequestInterceptor(factory.config))
                HttpClient(builder)
            }
            13 -> {
                val url = (second as HttpRequest).url
                (first as String) +
                        " for OkHttp instrumentation is not found, skipping tracking of request with url=" + url
            }
            14 -> "Unexpected consent migration from ${first as ConsentState} to ${second as ConsentState}"
            15 -> String.format(
                Locale.US,
                "The file provided (%s) doesn't belong to the current folder (%s)",
                (first as File).path,
                (second as FolderHandle).folder.path,
            )
            16 -> "Failed to track null error, session ${second as String} has ended"
            17 -> {
                // The value travels back through the Ref in first, since this branch returns Unit.
                val value = (second as LocalConsumerNode).currentValueOf(LayoutLocals.containerLocal)
                (first as Ref.ObjectRef<Any?>).element = value
                Unit
            }
            18 -> {
                val startNs: Long
                // Process.getStartElapsedRealtime needs API level N or higher, so older devices,
                // or scopes with the flag off, use DdRumContentProvider.b directly.
                if (((first as FeatureScope) as FeatureScopeImpl).useProcessStartTime &&
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                ) {
                    (second as AppStartTimeProvider).buildInfoProvider.invoke() as BuildInfo
                    val sinceProcessStartMs = SystemClock.elapsedRealtime() - Process.getStartElapsedRealtime()
                    // Elapsed time since process start is converted to the System.nanoTime clock.
                    // With elapsedRealtime 50,000 ms and a start at 48,000 ms, the result is
                    // nanoTime minus 2,000,000,000 ns.
                    var processStartNs = System.nanoTime() - TimeUnit.MILLISECONDS.toNanos(sinceProcessStartMs)
                    val providerStartNs = DdRumContentProvider.b
                    // fall back to the content provider's start time when the process start looks off
                    if (processStartNs > providerStartNs ||
                        providerStartNs - processStartNs > AppStartTimeProvider.startTimeTolerance
                    ) {
                        // For example, a process start of 5e9 ns against 4e9 ns from
                        // DdRumContentProvider.b is later than it, so 4e9 is used.
                        processStartNs = providerStartNs
                    }
                    startNs = processStartNs
                } else {
                    startNs = DdRumContentProvider.b
                }
                startNs
            }
            19 -> {
                (first as CacheDrawNode).onBuildDrawCache.invoke(second as CacheDrawScope)
                Unit
            }
            else -> {
                // Every caseId outside 0 to 19 reaches this branch; it reads the target's focus
                // properties and hands them back through the Ref in first.
                val properties = (second as FocusTargetNode).focusProperties()
                (first as Ref.ObjectRef<Any?>).element = properties
                Unit
            }
        }
    }
}
