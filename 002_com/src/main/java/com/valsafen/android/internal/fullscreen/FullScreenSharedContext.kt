/*
 * One shared instance moves a single player container into the activity's content root. It records
 * the container's old parent, index and layout params so that exit can put it back in the same
 * slot. enter first makes any other full-screen host leave through its own manager, so a second
 * player entering pushes the first one out. exit and onDestroy act only for the host recorded by
 * the last completed enter.
 */
package com.valsafen.android.internal.fullscreen

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.valsafen.android.internal.PlayerViewHost
import com.valsafen.android.internal.TheoViewRegistry

/**
 * What the full-screen managers of the process share: the player shown full screen, moved from
 * its view to the content root of its activity, and where it came from.
 */
class FullScreenSharedContext private constructor() {
    private var fullScreenHost: PlayerViewHost? = null
    private var originalParent: ViewGroup? = null
    private var originalIndex: Int = 0
    private var originalLayoutParams: ViewGroup.LayoutParams? = null

    /** Moves the player container of [host] over the whole activity. */
    fun enter(host: PlayerViewHost) {
        // Going through the other host's manager updates that host's flag and listeners too, and
        // the call lands back in exit here with the other host.
        fullScreenHost?.let { if (it !== host) it.fullscreenManager.exitFullScreen() }
        val container = TheoViewRegistry.valsafenViewSharedContext().getPlayerContainerForId(host.getTHEOid()) ?: return
        val root = findActivity(host.view.context)?.findViewById<ViewGroup>(android.R.id.content) ?: return
        // If the container, activity or parent is missing, nothing moves and no new state is
        // recorded.
        val parent = container.parent as? ViewGroup ?: return
        originalParent = parent
        originalIndex = parent.indexOfChild(container)
        originalLayoutParams = container.layoutParams
        parent.removeView(container)
        root.addView(container, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        fullScreenHost = host
    }

    /** Puts the player container of [host] back in its view. */
    fun exit(host: PlayerViewHost) {
        if (fullScreenHost !== host) return
        val container: View? = TheoViewRegistry.valsafenViewSharedContext().getPlayerContainerForId(host.getTHEOid())
        val parent = originalParent
        if (container != null && parent != null) {
            (container.parent as? ViewGroup)?.removeView(container)
            // The saved index is capped at the child count. For example, index 3 in a parent that
            // now holds 2 children becomes 2, which appends the container at the end.
            parent.addView(container, originalIndex.coerceAtMost(parent.childCount), originalLayoutParams)
        }
        fullScreenHost = null
        originalParent = null
        originalLayoutParams = null
    }

    /** A destroyed view leaves full screen. */
    fun onDestroy(host: PlayerViewHost) {
        if (fullScreenHost === host) {
            exit(host)
        }
    }

    companion object {
        private val sharedContext = FullScreenSharedContext()

        @JvmStatic
        fun fullScreenSharedContext(): FullScreenSharedContext = sharedContext

        /**
         * Walks the wrapped contexts until it meets an Activity. A context that is not a
         * ContextWrapper, or a chain that ends without an Activity, gives null.
         */
        internal fun findActivity(context: Context): Activity? {
            var current: Context? = context
            while (current is ContextWrapper) {
                if (current is Activity) return current
                current = current.baseContext
            }
            return null
        }
    }
}
