/*
 * Reporting contract: identify sets or clears the user, track sends one event, and
 * setPeopleProperties updates profile fields, whose values may be null.
 */
package analytics.tracking

import analytics.events.AnalyticsEvent

/**
 * Product analytics: events, the identified user and the user's profile properties.
 */
interface AnalyticsTracker {
    /** Identifies the signed-in user, or resets the identity when [idAssigned] is null. */
    fun identify(idAssigned: String?)

    fun track(event: AnalyticsEvent)

    fun setPeopleProperties(properties: Map<String, Any?>)
}
