/*
 * Callback that finishes sending a metrics event when a command completes, in one of two modes set
 * by the constructor that built it. In mode 0, a successful result supplies attribute JSON, which
 * is merged into the event properties before the metrics implementation sends the event; a failure
 * still sends the event without it. In mode 1, a success routes the event through the metrics
 * implementation's router twice, to a belsario endpoint and to a mixpanel endpoint, each using
 * settings read from the metrics config; a failure drops the event.
 */
package metrics2

import analytics.AnalyticsParam
import app.commands.CommandCallback
import app.commands.NetworkError
import app.config2.ConfigManager2
import crash.ndk.MetricsImpl
import feed.FeedRepository
import logging.Logger2
import android.text.TextUtils
import android.util.Log
import java.util.concurrent.ConcurrentHashMap
import org.json.JSONObject

class MetricsEventHandler : CommandCallback {
    // 0: send the event once attributes are collected; otherwise route it through the metrics router
    val mode: Int
    val properties: FeedRepository
    val outer: MetricsImpl
    val eventName: String


    /**
     * Argument order selects the mode: (properties, outer, eventName) gives mode 0, and the
     * reversed order in the second constructor gives mode 1.
     */
    constructor(
        properties: FeedRepository,
        outer: MetricsImpl,
        eventName: String
    ) {
        mode = 0
        this.properties = properties
        this.outer = outer
        this.eventName = eventName
    }

    constructor(
        eventName: String,
        outer: MetricsImpl,
        properties: FeedRepository
    ) {
        mode = 1
        this.eventName = eventName
        this.outer = outer
        this.properties = properties
    }

    override fun onSuccess(response: Any?) {
        when (mode) {
            0 -> {
                // A null response counts as no attributes and becomes an empty JSONObject; a
                // non-null response that is not a JSONObject throws ClassCastException here.
                val attributes = response as JSONObject? ?: JSONObject()
                properties.addProperties(attributes)
                outer.sendEvent(properties, eventName)
            }
            else -> {
                // When the metrics implementation holds no router, nothing is sent.
                val mResults = outer.caption as MetricsRouter?
                if (mResults != null) {
                    val configManager = mResults.configManager as ConfigManager2
                    var mixpanelFilter = ""
                    // belsario url from the metrics config, empty if missing; an empty filter becomes ".*"
                    var belsarioUrl: String
                    // Each setting read fetches the metrics config again. A missing key gives an
                    // empty string, and any exception, including a non-string value failing its
                    // cast, is logged as a warning and also gives an empty string.
                    try {
                        belsarioUrl = (configManager.getMetricsConfig().settings as ConcurrentHashMap<String, Any?>)["belsario_url"] as String? ?: ""
                        if (TextUtils.isEmpty(belsarioUrl)) belsarioUrl = ""
                    } catch (e: Exception) {
                        Logger2.log(
                            "MetricsRouter", "Exception thrown when getting belsario URL", Log.WARN, e
                        )
                        belsarioUrl = ""
                    }
                    var belsarioFilter: String
                    try {
                        belsarioFilter = (configManager.getMetricsConfig().settings as ConcurrentHashMap<String, Any?>)["belsario_filter"] as String? ?: ""
                        if (TextUtils.isEmpty(belsarioFilter)) belsarioFilter = ""
                    } catch (e: Exception) {
                        Logger2.log(
                            "MetricsRouter", "Exception thrown when getting belsario filter", Log.WARN, e
                        )
                        belsarioFilter = ""
                    }
                    // This first send happens before the mixpanel token is set below, so it
                    // carries whatever token the shared properties already had. For example, a
                    // missing belsario_filter reaches this line as an empty string and is sent as
                    // the match-all pattern ".*".
                    mResults.send(eventName, properties, belsarioUrl, if (TextUtils.isEmpty(belsarioFilter)) ".*" else belsarioFilter)

                    // mixpanel token, url and filter from the metrics config; an empty filter becomes ".*"
                    var mixpanelToken: String
                    try {
                        mixpanelToken = (configManager.getMetricsConfig().settings as ConcurrentHashMap<String, Any?>)["mixpanel_token"] as String? ?: ""
                        if (TextUtils.isEmpty(mixpanelToken)) mixpanelToken = ""
                    } catch (e: Exception) {
                        Logger2.log(
                            "MetricsRouter",
                            "Exception thrown when getting Mixpanel token",
                            Log.WARN,
                            e
                        )
                        mixpanelToken = ""
                    }
                    // The token is written into the same properties object that is passed to both
                    // sends; an empty string is stored when the token is missing.
                    properties.setParam(AnalyticsParam.token, mixpanelToken)
                    var mixpanelUrl: String
                    try {
                        mixpanelUrl = (configManager.getMetricsConfig().settings as ConcurrentHashMap<String, Any?>)["mixpanel_url"] as String? ?: ""
                        if (TextUtils.isEmpty(mixpanelUrl)) mixpanelUrl = ""
                    } catch (e: Exception) {
                        Logger2.log(
                            "MetricsRouter",
                            "Exception thrown when getting Mixpanel URL",
                            Log.WARN,
                            e
                        )
                        mixpanelUrl = ""
                    }
                    // Unlike the other reads, a failure here leaves mixpanelFilter at its initial
                    // empty value, which the send below turns into ".*".
                    try {
                        var filter = (configManager.getMetricsConfig().settings as ConcurrentHashMap<String, Any?>)["mixpanel_filter"] as String?
                        if (TextUtils.isEmpty(filter)) {
                            filter = ""
                        }
                        if (filter != null) {
                            mixpanelFilter = filter
                        }
                    } catch (e: Exception) {
                        Logger2.log(
                            "MetricsRouter",
                            "Exception thrown when getting Mixpanel filter",
                            Log.WARN,
                            e
                        )
                    }
                    mResults.send(eventName, properties, mixpanelUrl, if (!TextUtils.isEmpty(mixpanelFilter)) mixpanelFilter else ".*")
                }
            }
        }
    }

    override fun onError(error: NetworkError) {
        // Only mode 0 still delivers the event on failure; mode 1 logs a warning and the event is
        // lost.
        when (mode) {
            0 -> {
                Logger2.e(
                    "BaseMetricsImpl",
                    "Failed to collect attributes from providers: " + error.message
                )
                // Fallback to sending without attributes
                outer.sendEvent(properties, eventName)
            }
            else -> Logger2.w("BaseMetricsImpl", "DROPPING event $eventName")
        }
    }
}
