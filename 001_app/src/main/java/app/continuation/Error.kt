/*
 * A ChannelState variant that carries only a message string.
 */
package app.continuation

data class Error(val message: String) : ChannelState()
