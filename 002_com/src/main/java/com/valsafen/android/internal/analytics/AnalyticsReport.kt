/*
 * Bundles a batch of events with session, license and impression context and turns it into an
 * ASCII JSON string. On first use it registers its custom array serializer with the shared
 * converter.
 */
package com.valsafen.android.internal.analytics

import com.valsafen.android.api.source.SourceType
import com.valsafen.android.internal.util.JsonUtils
import com.valsafen.android.internal.util.gson.JsonConverter

class AnalyticsReport(
    val reportingTime: Long,
    val sessionId: String,
    val licenseKey: String,
    val version: String,
    impressionId: String?,
    mimeType: SourceType?,
    val events: List<AnalyticsEvent>
) {
    /**
     * A null impression id or source type becomes the literal "unknown", so the serializer always
     * writes a string in these positions.
     */
    val impressionId: String = impressionId ?: "unknown"
    val mimeType: String = mimeType?.mimeType ?: "unknown"

    fun serialize(): String {
        if (!serializerRegistered) {
            JsonConverter.registerTypeAdapter(AnalyticsReport::class.java, AnalyticsReportSerializer(), false)
            serializerRegistered = true
        }
        return JsonUtils.jsonStringifyAscii(this)
    }

    companion object {
        private var serializerRegistered = false
    }
}
