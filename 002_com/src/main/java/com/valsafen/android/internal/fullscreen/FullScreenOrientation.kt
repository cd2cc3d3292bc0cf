/*
 * Keeps the latest device orientation in a static field that any code can read. The field is fed
 * by a single OrientationEventListener, which is created on the first call that passes a context.
 */
package com.valsafen.android.internal.fullscreen

import android.content.Context
import android.view.OrientationEventListener

/**
 * The orientation of the device, followed by one listener shared by all player views.
 */
object FullScreenOrientation {
    private var listener: OrientationEventListener? = null

    /** The last orientation of the device in degrees, or [OrientationEventListener.ORIENTATION_UNKNOWN]. */
    @JvmStatic
    var orientation: Int = OrientationEventListener.ORIENTATION_UNKNOWN
        private set

    /** Starts the shared listener once; later calls keep the first one. */
    @JvmStatic
    fun createSharedOrientationListener(context: Context) {
        if (listener != null) return
        listener = object : OrientationEventListener(context) {
            override fun onOrientationChanged(orientation: Int) {
                FullScreenOrientation.orientation = orientation
            }
        }.also {
            // On a device that cannot detect orientation, the listener is still stored but never
            // enabled. Orientation then stays ORIENTATION_UNKNOWN, and later calls still return
            // early.
            if (it.canDetectOrientation()) it.enable()
        }
    }
}
