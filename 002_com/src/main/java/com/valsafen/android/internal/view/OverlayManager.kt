/*
 * Tracks one video view with a layout-change listener and copies its width and height to the
 * overlay layout, centered. update moves the listener from the old view to the new one and sizes
 * the overlay at once; with a null view the overlay keeps its last size.
 */
package com.valsafen.android.internal.view

import android.view.Gravity
import android.view.View
import android.widget.FrameLayout

/**
 * Keeps the overlay layout on top of the video view with the same size, so overlays line up with
 * the picture.
 */
class OverlayManager(val overlayLayout: FrameLayout) {
    private var videoView: View? = null
    private val layoutListener = View.OnLayoutChangeListener { view, _, _, _, _, _, _, _, _ -> matchSize(view) }

    /**
     * Follows [view] from now on; null when the video has no view.
     */
    fun update(view: View?) {
        if (view === videoView) return
        videoView?.removeOnLayoutChangeListener(layoutListener)
        videoView = view
        if (view != null) {
            view.addOnLayoutChangeListener(layoutListener)
            matchSize(view)
        }
    }

    private fun matchSize(view: View) {
        val width = view.width
        val height = view.height
        // A view that has not been laid out yet has a size of 0, so the overlay keeps its size
        // until a real layout arrives.
        if (width == 0 || height == 0) return
        val params = overlayLayout.layoutParams as? FrameLayout.LayoutParams
            ?: FrameLayout.LayoutParams(width, height, Gravity.CENTER)
        // Layout params are set only when the size changes, since setting them requests another
        // layout.
        if (params.width != width || params.height != height) {
            params.width = width
            params.height = height
            params.gravity = Gravity.CENTER
            overlayLayout.layoutParams = params
        }
    }
}
