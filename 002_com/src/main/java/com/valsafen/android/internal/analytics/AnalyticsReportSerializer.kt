/*
 * Writes a report as a positional JSON array rather than an object, so this order is the wire
 * format: reporting time, session id, license key, version, impression id, MIME type, then the
 * array of serialized events.
 */
package com.valsafen.android.internal.analytics

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

class AnalyticsReportSerializer : JsonSerializer<AnalyticsReport> {

    override fun serialize(src: AnalyticsReport, typeOfSrc: Type, context: JsonSerializationContext): JsonElement {
        val eventsJsonArray = JsonArray()
        src.events?.forEach {
            eventsJsonArray.add(it.serialize())
        }

        return JsonArray().apply {
            add(src.reportingTime)
            add(src.sessionId)
            add(src.licenseKey)
            add(src.version)
            add(src.impressionId)
            add(src.mimeType)
            add(eventsJsonArray)
        }
    }
}
