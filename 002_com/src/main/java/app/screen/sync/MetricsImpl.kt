/*
 * Builds each event from the default attributes plus the caller's properties, wraps it as
 * {"event": name, "properties": {...}} and posts it asynchronously to the endpoint that
 * applyConfig read from the config. Until applyConfig finds an endpoint, log logs a warning and
 * drops the event rather than queueing it.
 */
package app.screen.sync

import app.config2.ConfigManager2
import controller.FeedRepository
import java.io.IOException
import java.util.concurrent.ConcurrentHashMap
import logging.Logger
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import org.json.JSONObject

/**
 * Metrics client of the second-screen SDK; [defaultAttributes] are added to every event it logs.
 * Events go as JSON to the metrics endpoint the config names ("belsario_url").
 */
class MetricsImpl {
    val defaultAttributes = JSONObject()

    @Volatile
    var endpoint: String? = null

    /**
     * Built on the first event that has an endpoint, because log returns before touching it
     * otherwise.
     */
    private val client: OkHttpClient by lazy { OkHttpClient() }

    /** Takes the metrics endpoint from the fetched config. */
    fun applyConfig(configManager: ConfigManager2) {
        val settings = configManager.getMetricsConfig().settings as ConcurrentHashMap<*, *>?
        endpoint = settings?.get("belsario_url") as String?
        Logger.info("BelsarioMetrics", "[INIT_POST_CONFIG] endpoint = $endpoint")
    }

    fun log(eventName: String, properties: FeedRepository, isViewDuration: Boolean) {
        // Copies the defaults through a string round trip so that event properties never change
        // them; on a shared key the event's value wins.
        val props = JSONObject(defaultAttributes.toString())
        val values = properties.json as JSONObject
        val keys = values.keys()
        while (keys.hasNext()) {
            val key = keys.next()
            props.put(key, values.get(key))
        }
        val url = endpoint
        if (url == null) {
            Logger.warn("BelsarioMetrics", "[NO_ENDPOINT] $eventName not sent")
            return
        }
        val event = JSONObject()
        event.put("event", eventName)
        event.put("properties", props)
        val request = Request.Builder()
            .url(url)
            .post(event.toString().toRequestBody("application/json; charset=utf-8".toMediaType()))
            .build()
        // enqueue returns at once; the callbacks run on OkHttp's threads, and a failed send is
        // only logged.
        client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                Logger.logException("BelsarioMetrics", "Failed sending $eventName", 5, e)
            }

            override fun onResponse(call: Call, response: Response) {
                // The body is not read; closing the response frees its connection.
                response.close()
            }
        })
    }
}
