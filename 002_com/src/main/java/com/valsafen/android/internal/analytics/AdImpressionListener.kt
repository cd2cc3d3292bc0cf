/*
 * Forwards player ad events to analytics, recording an ads impression through the tracker's
 * reporter when the ad's integration kind matches.
 */
package com.valsafen.android.internal.analytics

import adevents.AdEvent
import com.valsafen.android.api.event.Event
import com.valsafen.android.api.event.EventListener
import com.valsafen.android.api.event.ads.AdIntegrationKind

internal class AdImpressionListener(
    private val tracker: ImpressionTracker,
) : EventListener<Event> {
    override fun handleEvent(event: Event?) = handleEvent(event as AdEvent?)

    fun handleEvent(adEvent: AdEvent?) {
        val integration = adEvent?.ad?.integration
        if (integration == AdIntegrationKind.THEO_ADS) {
            // No callback is passed, so whether the send succeeds or fails is not observed here.
            tracker.reporter.reportNewTheoAdsImpression(null)
        }
    }
}
