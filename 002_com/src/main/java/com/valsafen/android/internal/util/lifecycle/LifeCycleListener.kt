/*
 * LifecycleManager calls these methods on each registered listener as the activity pauses and
 * resumes.
 */
package com.valsafen.android.internal.util.lifecycle

/**
 * Told when the activity of the player view pauses and resumes.
 */
interface LifeCycleListener {
    fun onTPVActivityPause()

    fun onTPVActivityResume()
}
