/*
 * Provides the segment-level pieces of path pattern matching: splitting on slashes, so "/a//b/"
 * gives [a, b], and a greedy wildcard matcher with backtracking.
 */
package path

/**
 * Splits paths into segments and matches one segment against a pattern segment.
 */
object PathUtils {
    /** The non-empty segments of [path] between "/" separators. */
    @JvmStatic
    fun tokenize(path: String): Array<String> =
        path.split('/').filter { it.isNotEmpty() }.toTypedArray()

    /** Whether [segment] matches [pattern], where "*" matches any run of characters and "?" one. */
    @JvmStatic
    fun match(pattern: String, segment: String): Boolean {
        var p = 0
        var s = 0
        // [starP] remembers the last '*' seen and [starS] where its match began; -1 means no star
        // yet, so a mismatch fails outright.
        var starP = -1
        var starS = 0
        while (s < segment.length) {
            if (p < pattern.length && (pattern[p] == '?' || pattern[p] == segment[s])) {
                p++
                s++
            } else if (p < pattern.length && pattern[p] == '*') {
                starP = p++
                starS = s
            } else if (starP != -1) {
                // Backtrack: resume just after the star and let it absorb one more segment
                // character, e.g. "a*c" against "abbc" retries until the star covers "bb".
                p = starP + 1
                s = ++starS
            } else {
                return false
            }
        }
        // Trailing stars match an empty rest; e.g. "a*" against "a" ends with p on the star, which
        // is skipped.
        while (p < pattern.length && pattern[p] == '*') p++
        return p == pattern.length
    }
}
