/*
 * Each unsafe character is replaced on its own: sanitize("a b:c", "_") gives "a_b_c".
 */
package app.task

/**
 * Replaces the characters that may not appear in a thread or task name (space, colon, dot, comma).
 */
internal object NameSanitizer {
    private val unsafeChars = Regex("[ :.,]")

    fun sanitize(name: String, replacement: String): String = unsafeChars.replace(name, replacement)
}
