/*
 * Locks the whole surface for a software canvas, fills it with black and posts it back.
 */
package com.valsafen.android.internal.view

import android.graphics.Color
import android.util.Log
import android.view.Surface

/**
 * Paints a surface black, so no stale frame stays visible.
 */
internal class SurfaceCleaner {
    fun clean(surface: Surface) {
        // A released surface is skipped; unlocking sits in finally so that a lock is never left
        // held.
        if (!surface.isValid) return
        try {
            val canvas = surface.lockCanvas(null)
            try {
                canvas.drawColor(Color.BLACK)
            } finally {
                surface.unlockCanvasAndPost(canvas)
            }
        } catch (e: RuntimeException) {
            // A surface owned by a video decoder can't be locked for drawing.
            Log.w("THEO_RenderingTarget", "Could not clear surface", e)
        }
    }
}
