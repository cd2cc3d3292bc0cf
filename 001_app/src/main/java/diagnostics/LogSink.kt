/*
 * Contract of a log sink: an on/off switch and its ordering priority.
 */
package diagnostics

/**
 * A log destination that can be switched off and that has a priority among the sinks.
 */
interface LogSink {
    fun isEnabled(): Boolean
    fun getPriority(): Int
}
