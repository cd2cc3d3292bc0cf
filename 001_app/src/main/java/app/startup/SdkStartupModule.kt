/*
 * Implements a listener, view tracker and touch-target locator with no behaviour. The registration
 * calls are empty and both lookups return null, so callers always get no touch target.
 */
package app.startup

import android.content.Context
import android.view.View
import app.listener.Listener
import datadog.core.upload.SdkCore
import app.tracking.TouchTarget
import app.tracking.TouchTargetLocator
import app.tracking.ViewTracker

class SdkStartupModule(val type: Int) : Listener, ViewTracker, TouchTargetLocator {

    /**
     * The context is ignored, and this constructor always sets type to 4.
     */
    constructor(context: Context) : this(4)

    private fun attach(context: Context) { }

    private fun detach(context: Context) { }

    override fun unregister(context: Context?) { }

    override fun register(sdkCore: SdkCore, context: Context) { }

    override fun findTouchTarget(view: View?, f: Float, f1: Float): TouchTarget? = null

    override fun createTransition(view: View?, f: Float, f1: Float): TouchTarget? = null
}
