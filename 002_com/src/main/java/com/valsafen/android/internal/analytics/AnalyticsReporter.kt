/*
 * Entry point for analytics. It builds the matching event for errors, license errors and
 * impressions, stamps it with the current impression id and a running sequence number, and hands
 * it to a background task for sending. Impression events are dropped when the license disallows
 * them, and nothing is sent while no license is held.
 */
package com.valsafen.android.internal.analytics

import com.valsafen.android.api.source.SourceType
import com.valsafen.android.internal.license.LicenseHolder
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import java.util.UUID

class AnalyticsReporter(
    private val licenseHolder: LicenseHolder,
    private val reporterAPI: ReporterAPI = ReporterAPI(),
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO,
) {
    /**
     * Replaced on every new-impression event, and on any event reported while it is still null.
     */
    var impressionId: String? = null
        private set
    var sequenceNumber = 0
        private set

    fun report(event: AnalyticsEvent, callback: AnalyticsReporterTask.Callback?) {
        // Example: the sequence error, impression, error gives the first error 0 under one id,
        // then the impression 0 and the second error 1 under a fresh id, because the impression
        // resets the counter.
        if (event.eventType == EventType2.NEW_IMPRESSION || impressionId == null) {
            impressionId = UUID.randomUUID().toString()
            sequenceNumber = 0
        }
        event.sequenceNumber = sequenceNumber.toLong()
        sequenceNumber++
        licenseHolder.license?.let {
            AnalyticsReporterTask(reporterAPI, event, impressionId, it).sendReport(dispatcher, callback)
        }
    }

    fun reportError(error: String, currentTime: Long, callback: AnalyticsReporterTask.Callback?) {
        report(ErrorReportEvent(error, currentTime), callback)
    }

    fun reportLicenseError(error: String, callback: AnalyticsReporterTask.Callback?) {
        report(LicenseErrorEvent(error), callback)
    }

    fun reportNewImpression(source: String, sourceType: SourceType?, callback: AnalyticsReporterTask.Callback?) {
        val event = NewImpressionEvent(source, sourceType)
        val license = licenseHolder.license ?: return
        if (license.sendImpressions) {
            report(event, callback)
        }
    }

    fun reportNewTheoAdsImpression(callback: AnalyticsReporterTask.Callback?) {
        val event = TheoAdsImpressionEvent()
        val license = licenseHolder.license ?: return
        if (license.sendImpressions) {
            report(event, callback)
        }
    }
}
