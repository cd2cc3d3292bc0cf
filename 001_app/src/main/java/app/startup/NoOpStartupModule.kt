/*
 * Satisfies both the Component and Tracker contracts while doing nothing on register or
 * unregister.
 */
package app.startup

import android.content.Context
import app.component.Component
import datadog.core.upload.SdkCore
import app.tracking.Tracker

class NoOpStartupModule : Component, Tracker {

    override fun unregister(context: Context?) { }

    override fun register(sdkCore: SdkCore, context: Context) { }
}
