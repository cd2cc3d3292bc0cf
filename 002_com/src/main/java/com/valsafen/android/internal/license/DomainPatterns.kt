package com.valsafen.android.internal.license

import java.util.regex.Pattern

/**
 * Patterns the licence checker matches source URLs and licensed domains with.
 */
internal object DomainPatterns {
    /** URI schemes whose hosts are checked against the licensed domains. */
    val WEB_PROTOCOLS: List<String> = listOf("http", "https")

    /**
     * A licensed domain of the form `ip-range(a.b.c.d)`: four groups, the first a number, the
     * other three a number or `*`.
     */
    val COMPILED_IP_PATTERN: Pattern =
        Pattern.compile("^ip-range\\((\\d{1,3})\\.(\\d{1,3}|\\*)\\.(\\d{1,3}|\\*)\\.(\\d{1,3}|\\*)\\)$")
}
