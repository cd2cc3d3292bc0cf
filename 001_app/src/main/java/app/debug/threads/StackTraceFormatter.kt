/*
 * Formats one stack frame as its toString text prefixed with "at ".
 */
package app.debug.threads

internal val FORMAT_STACK_FRAME: (StackTraceElement) -> String = { "at $it" }
