/*
 * Keeps a weak handle on the activity resumed most recently, updated from the application's
 * lifecycle callbacks. A resume replaces the handle. A pause or destroy clears it only when it
 * refers to that same activity, so callbacks from a different activity leave it alone. The single
 * tracker is created and registered by init.
 */
package com.valsafen.android.internal.activity

import android.app.Activity
import android.app.Application
import android.os.Bundle
import java.lang.ref.WeakReference

/**
 * Follows the activities of the application and remembers the one resumed last, so that dialogs
 * (such as the cast route chooser) can be shown on it. It exists once [init] has been called with
 * the application.
 */
class ActivityTracker private constructor() : Application.ActivityLifecycleCallbacks {

    /**
     * The reference is weak, so the tracker never keeps a finished activity in memory, and get()
     * can return null once the activity is collected.
     */
    private var lastResumed: WeakReference<Activity>? = null

    /** The activity resumed last, or null when none is resumed or it has been destroyed. */
    val lastResumedActivity: Activity?
        get() = lastResumed?.get()

    override fun onActivityResumed(activity: Activity) {
        lastResumed = WeakReference(activity)
    }

    override fun onActivityPaused(activity: Activity) {
        // This is an identity check. If B resumed before A's pause arrived, A's pause leaves B in
        // place.
        if (lastResumed?.get() === activity) {
            lastResumed = null
        }
    }

    override fun onActivityDestroyed(activity: Activity) {
        if (lastResumed?.get() === activity) {
            lastResumed = null
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityStarted(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    companion object {
        private var instance: ActivityTracker? = null

        /** The tracker, or null when [init] has not been called yet. */
        @JvmStatic
        fun getInstance(): ActivityTracker? = instance

        /** Starts tracking the activities of [application]; later calls keep the first tracker. */
        @JvmStatic
        @Synchronized
        fun init(application: Application) {
            // A second init, even with another application, does nothing.
            if (instance == null) {
                instance = ActivityTracker().also { application.registerActivityLifecycleCallbacks(it) }
            }
        }
    }
}
