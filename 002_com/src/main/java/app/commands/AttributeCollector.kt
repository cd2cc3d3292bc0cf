/*
 * Counts providers down and delivers the one shared JSON object once the count reaches zero.
 */
package app.commands

import org.json.JSONObject

/**
 * Gathers the default attributes of the metrics SDK from [remaining] providers; each provider
 * merges its attributes into [attributes] and then reports itself done, and when the last one is
 * done the merged attributes go to [callback].
 */
class AttributeCollector(private val callback: CommandCallback, private var remaining: Int) {
    val attributes = JSONObject()

    /**
     * Delivery happens only on the call that makes remaining exactly 0; with remaining 2 the
     * second call delivers, and any later call only drives the count below zero.
     */
    fun onProviderDone(provider: ForwardingCallback?) {
        remaining--
        if (remaining == 0) {
            callback.onSuccess(attributes)
        }
    }
}
