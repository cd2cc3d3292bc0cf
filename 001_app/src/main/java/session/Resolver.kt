/*
 * Declares a callback for session connection changes keyed by session id.
 */
package session

/**
 * Told when a session connects or disconnects.
 */
interface Resolver {
    fun notifySession(sessionId: String, isConnected: Boolean)
}
