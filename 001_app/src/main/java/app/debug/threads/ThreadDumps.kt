/*
 * Turns thread and error data into text. Thread states map to fixed lowercase names, a throwable's
 * printed trace is captured into a string, and bytes become lowercase hex, with nothing kept
 * between calls.
 */
package app.debug.threads

import java.io.PrintWriter
import java.io.StringWriter

@JvmField
val SENTINEL: Any = Any()

fun threadStateName(inWhat: Thread.State): String {
    return when (inWhat) {
        Thread.State.NEW -> "new"
        Thread.State.BLOCKED -> "blocked"
        Thread.State.RUNNABLE -> "runnable"
        Thread.State.TERMINATED -> "terminated"
        Thread.State.TIMED_WAITING -> "timed_waiting"
        Thread.State.WAITING -> "waiting"
    }
}

fun Throwable.stackTraceToString(): String {
    val sw = StringWriter()
    val pw = PrintWriter(sw)
    printStackTrace(pw)
    return sw.toString()
}

fun toHexString(inWhat: ByteArray): String {
    val builder: java.lang.StringBuilder = java.lang.StringBuilder(inWhat.size * 2)
    for (byte in inWhat) {
        // Masking with 0xff undoes sign extension, so byte -1 becomes 255, which prints as "ff",
        // and an empty array yields "".
        val i = byte.toInt() and 0xff
        builder.append("0123456789abcdef"[i ushr 4])
        builder.append("0123456789abcdef"[i and 0x0f])
    }
    return builder.toString()
}
