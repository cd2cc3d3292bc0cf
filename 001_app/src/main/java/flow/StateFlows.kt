/*
 * A factory that wraps the MutableStateFlow constructor for static callers.
 */
package flow

import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Creates state flows.
 */
object StateFlows {
    @JvmStatic
    fun <T> create(initial: T): MutableStateFlow<T> = MutableStateFlow(initial)
}
