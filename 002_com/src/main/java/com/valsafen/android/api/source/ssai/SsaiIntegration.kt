/*
 * Gives each SSAI integration a string id; from searches the entries in declaration order for an
 * exact match.
 */
package com.valsafen.android.api.source.ssai

/**
 * The server-side ad insertion integration of an [SsaiDescription].
 */
enum class SsaiIntegration(val integrationId: String) {
    GOOGLE_DAI("google-dai"),
    CUSTOM("custom");

    /**
     * Matching is exact and case-sensitive: from("google-dai") gives GOOGLE_DAI, while from(null)
     * and from("GOOGLE_DAI") give null.
     */
    companion object {
        /**
         * The integration with [integrationId], or null when none matches.
         */
        @JvmStatic
        fun from(integrationId: String?): SsaiIntegration? = entries.firstOrNull { it.integrationId == integrationId }
    }
}
