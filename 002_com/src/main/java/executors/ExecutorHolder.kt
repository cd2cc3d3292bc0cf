/*
 * Contract for owning an executor and reacting to connectivity changes; the context may be null.
 */
package executors

import android.content.Context

/**
 * Owner of a background executor that handles connectivity broadcasts on it.
 */
interface ExecutorHolder {
    val executor: Any

    fun handleConnectivityChange(context: Context?)
}
