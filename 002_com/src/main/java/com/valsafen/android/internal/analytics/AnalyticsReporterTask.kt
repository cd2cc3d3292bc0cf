/*
 * Sends a single event as one report on a new coroutine. It builds the report with the session id,
 * the encoded license key and the impression context, then HTTP-encodes the JSON. It posts to a
 * primary endpoint and, if that fails, to a fallback one, and tells the optional callback whether
 * either post succeeded. Each endpoint can be replaced through a JVM system property.
 */
package com.valsafen.android.internal.analytics

import com.valsafen.android.api.error.ErrorCode
import com.valsafen.android.api.error.ValsaFenException
import com.valsafen.android.api.source.SourceType
import com.valsafen.android.internal.license.LicenseData
import com.valsafen.android.internal.util.Codecs
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class AnalyticsReporterTask(
    private val reporterAPI: ReporterAPI,
    event: AnalyticsEvent,
    private val impressionId: String?,
    private val licenseData: LicenseData,
) {
    /**
     * A report from this task always holds exactly this one event.
     */
    private val events: List<AnalyticsEvent> = listOf(event)
    private var sourceType: SourceType? = null

    init {
        // Only new-impression events carry a source type; for any other kind the report's MIME
        // type serializes as "unknown".
        if (event.eventType == EventType2.NEW_IMPRESSION) {
            sourceType = (event as NewImpressionEvent).sourceType
        }
    }

    interface Callback {
        fun onReportSent(report: AnalyticsReport)
        fun onException(exception: ValsaFenException, report: AnalyticsReport)
    }

    fun sendReport(dispatcher: CoroutineDispatcher, callback: Callback?) {
        // Launches in a fresh scope whose job is not kept, so sendReport returns at once and the
        // send cannot be cancelled from here. Callbacks run on the dispatcher's thread.
        CoroutineScope(dispatcher).launch {
            // The reporting time is taken when the coroutine runs, not when the event was created.
            val report = AnalyticsReport(
                System.currentTimeMillis(),
                reporterAPI.sessionId,
                licenseData.encodeKey(),
                "10.8.0",
                impressionId,
                sourceType,
                events
            )

            // Encoded once and reused for both attempts.
            val encodedReport = Codecs.http.encode(report.serialize())
            var sendSucceeded = reporterAPI.sendReport(encodedReport, endpoint("valsafen.analytics.url", ANALYTICS_URI))
            // Fall back to the secondary endpoint when the primary one fails.
            if (!sendSucceeded) {
                sendSucceeded = reporterAPI.sendReport(encodedReport, endpoint("valsafen.analytics.fallbackUrl", ANALYTICS_CLOUDFRONT_URI))
            }

            if (sendSucceeded) {
                callback?.onReportSent(report)
            } else {
                val e = ValsaFenException(ErrorCode.NETWORK_ERROR, "Failed to send analytics report")
                callback?.onException(e, report)
            }
        }
    }

    companion object {
        const val ANALYTICS_URI = "https://license.valsafen.com"
        const val ANALYTICS_CLOUDFRONT_URI = "https://licensing.valsafen.com/t"

        /** An impression endpoint: the setting [key] (a stand-in on this machine) where it is set. */
        private fun endpoint(key: String, default: String): String = System.getProperty(key) ?: default
    }
}
