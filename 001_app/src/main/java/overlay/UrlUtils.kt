/*
 * Builds URLs from a base and a path.
 */
package overlay

/**
 * Joins a base URL and a path.
 */
object UrlUtils {
    /**
     * Returns [base] followed by [path] with exactly one "/" between them, or null when the base
     * is missing; with [encode] the path is URL-encoded segment by segment.
     */
    @JvmStatic
    fun buildUrl(base: String?, path: String?, encode: Boolean): String? {
        // A null or empty base gives null no matter what the path is.
        if (base.isNullOrEmpty()) return null
        // An empty path returns the base untouched, so any trailing slash stays.
        if (path.isNullOrEmpty()) return base
        val cleanPath = path.trimStart('/').let { p ->
            if (encode) p.split('/').joinToString("/") { android.net.Uri.encode(it) } else p
        }
        // E.g. base "a/" and path "/b c/d" with encode give "a/b%20c/d".
        return base.trimEnd('/') + "/" + cleanPath
    }
}
