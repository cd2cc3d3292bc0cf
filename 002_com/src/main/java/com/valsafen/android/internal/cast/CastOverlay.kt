/*
 * Adds a full-size black view inside a cast container and removes it again, so show() must run
 * before hide().
 */
package com.valsafen.android.internal.cast

import android.graphics.Color
import android.widget.FrameLayout
import app.res.ViewIds

class CastOverlay(
    private val castContainer: FrameLayout
) {
    private lateinit var castOverlay: FrameLayout

    /**
     * Requires an earlier show(), because the lateinit overlay is unset until show() assigns it.
     */
    fun hide() {
        castContainer.removeView(castOverlay)
    }

    fun show() {
        // Full-size black overlay placed behind the container's other children
        val params =
            FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
        // Each call builds a new view and replaces the reference, so hide() removes only the most
        // recent one.
        castOverlay = FrameLayout(castContainer.context)
        castOverlay.id = ViewIds.theo_cast_overlay
        castOverlay.layoutParams = params
        castOverlay.setBackgroundColor(Color.BLACK)
        castContainer.addView(castOverlay, 0)
    }
}
