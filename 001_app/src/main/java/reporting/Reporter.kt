/*
 * Declares a sink for the current user id and formatted log lines.
 */
package reporting

/**
 * Receives the current user and formatted report lines.
 */
interface Reporter {
    fun setUserId(userId: String?)
    fun logFormat(message: String?, vararg args: Any?)
}
