package app.screen.sync

import org.json.JSONObject

/**
 * Metrics client of the second-screen SDK; [defaultAttributes] are added to every event it logs.
 */
class MetricsImpl {
    val defaultAttributes = JSONObject()
}
