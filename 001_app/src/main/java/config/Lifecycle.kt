/*
 * Callbacks a component receives when it is attached to a context, started and stopped.
 */
package config

import android.content.Context

/**
 * Start, stop and attach callbacks of a component bound to the application's lifecycle.
 */
interface Lifecycle {
    fun onAttach(context: Context?)
    fun onStart()
    fun onStop()
}
