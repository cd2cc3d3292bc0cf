/*
 * Writes messages to android.util.Log under one tag. The attribute map is appended when it is not
 * empty, and the throwable's stack trace when one is given. DiagnosticLogger only builds a
 * DiagnosticLog with either the default tag or the given one.
 */
package diagnostics

import android.util.Log

/**
 * Diagnostic logs of the network components, with their attributes, written to the device log
 * under [tag].
 */
class DiagnosticLogger(tag: String = "Diagnostics") {
    val logger = DiagnosticLog(tag)
}

class DiagnosticLog(private val tag: String) {
    fun error(message: String, throwable: Throwable? = null, attributes: Map<String, Any?> = emptyMap()) {
        log(Log.ERROR, message, throwable, attributes)
    }

    /** [priority] is an android.util.Log priority (6 = error). */
    fun log(priority: Int, message: String, throwable: Throwable? = null, attributes: Map<String, Any?> = emptyMap()) {
        // Example: "timeout" with the attributes {code=5} is printed as "timeout {code=5}".
        val text = if (attributes.isEmpty()) message else "$message $attributes"
        Log.println(priority, tag, if (throwable == null) text else text + "\n" + Log.getStackTraceString(throwable))
    }
}
