/*
 * Routes CommandCallback results by a type code to one of five handlers: a retry wrapper around a
 * RetryableCommand, an address fetch, a config fetch, a metrics attribute command, and a
 * per-provider attribute merge. callback is the downstream receiver and context carries per-type
 * data: the command, the request URL string used only in logs, an AttributeCollector, or another
 * ForwardingCallback. The retry path keeps a small state machine on the command, guarded by
 * locking the command, where states 3, 4 and 5 are terminal and later results are ignored. Errors
 * decrement retryCount and either re-run the command or end it with state 4 and forward the error.
 */
package app.commands

import app.commands.CommandCallback as UrlCallback
import app.commands.CommandCallback as ConfigCallback
import app.commands.CommandCallback as FeatureToggle
import config.ConfigDb as SdkConfig
import logging.Logger2
import org.json.JSONObject
import parser.FeedRepository

/**
 * Types 0 to 3 pick named paths, and any other value takes the attribute-provider path in both
 * onSuccess and onError.
 */
class ForwardingCallback : FeatureToggle {
    val type: Int
    val callback: Any?
    val context: Any?

    constructor(type: Int, callback: Any?, context: Any?) {
        this.type = type
        this.callback = callback
        this.context = context
    }

    // Runs the command with retries and reports the final result to featureToggle
    constructor(retryableCommand: RetryableCommand, featureToggle: FeatureToggle) {
        // Fixes type 0, so this constructor always builds a retry wrapper.
        type = TYPE_WEBAPP_COMMAND_RETRY
        callback = featureToggle
        context = retryableCommand
    }

    override fun onSuccess(responseData: Any?) {
        when (type) {
            TYPE_WEBAPP_COMMAND_RETRY -> {
                val webappCommand = context as RetryableCommand
                // The state check and the update to 4 share one lock on the command, so of two
                // results arriving together only the first is forwarded.
                synchronized(webappCommand) {
                    // States 3, 5 and 4: timed out, canceled or finished
                    if (webappCommand.state == 3 || webappCommand.state == 5 || webappCommand.state == 4) {
                        Logger2.logDebug(
                            webappCommand.tag,
                            "Success ignored because command timed out, cancelled or finished"
                        )
                        return
                    }
                    // Set before forwarding, so any later success or error for this command hits
                    // the ignore branch.
                    webappCommand.state = 4
                    webappCommand.cancelTimer()
                    Logger2.logDebug(webappCommand.tag, "Command success!")
                    // With no listener the result is dropped, yet the command still counts as
                    // finished.
                    val listener = webappCommand.callbackRef?.get() as FeatureToggle?
                    listener?.onSuccess(responseData)
                }
                return
            }

            TYPE_FETCH_URL -> {
                val urlString = responseData as String?
                val urlCallback = callback as UrlCallback
                // The response, including null, is stored globally before the caller is told.
                SdkConfig.ipv6Address = urlString
                urlCallback.onSuccess(urlString)
                return
            }

            TYPE_CONFIG -> {
                val configText = responseData as String?
                val configCallback = callback as ConfigCallback
                try {
                    Logger2.logInfo("a", "Config fetch successful")
                    val feedRepository = FeedRepository(28, false)
                    feedRepository.config = SdkConfig(27)
                    feedRepository.parse(configText)
                    // Reached only if parse returns normally; any exception from construction or
                    // parsing turns into onError with code UNKNOWN.
                    configCallback.onSuccess(true)
                } catch (exception: Exception) {
                    Logger2.logError(
                        "a",
                        "Failed parsing JSON response with a recoverable exception. Getting into recovery mode."
                    )
                    configCallback.onError(
                        NetworkError(
                            "UNKNOWN",
                            exception.message
                        )
                    )
                }
                return
            }

            TYPE_METRICS_COLLECT_ATTRIBUTES -> {
                val attributes = responseData as JSONObject?
                val command = callback as FeatureToggle
                command.onSuccess(attributes)
                return
            }

            else -> {
                val attribute = responseData as JSONObject?
                val collector = callback as AttributeCollector
                // Here context is another ForwardingCallback, passed through to onProviderDone
                // unchanged.
                val registrationCallback = context as ForwardingCallback?
                synchronized(collector.attributes) {
                    try {
                        // A null response still reaches onProviderDone, so a provider that
                        // returned nothing is counted as done.
                        if (attribute != null) {
                            val keys = attribute.keys()
                            keys?.forEach { value ->
                                collector.attributes.put(value, attribute.get(value))
                            }
                        }
                        collector.onProviderDone(registrationCallback)
                    } catch (e: Exception) {
                        throw NullPointerException()
                    }
                }
                return
            }
        }
    }

    override fun onError(error: NetworkError) {
        when (type) {
            TYPE_WEBAPP_COMMAND_RETRY -> {
                val webappCommand = context as RetryableCommand
                synchronized(webappCommand) {
                    // States 3, 5 and 4: timed out, canceled or finished
                    if (webappCommand.state == 3 || webappCommand.state == 5 || webappCommand.state == 4) {
                        Logger2.logDebug(
                            webappCommand.tag,
                            "Failure ignored because command timed out, canceled or finished"
                        )
                        webappCommand.cancelTimer()
                        return
                    }
                }
                // Each accepted failure spends one retry: starting from 3, the first two errors
                // re-run the command and the third brings the count to 0 and ends it.
                webappCommand.retryCount -= 1
                val retryPolicy = webappCommand.filter
                // A null filter retries every error while retries remain; a filter that rejects
                // the error ends the command at once.
                if (webappCommand.retryCount <= 0 || retryPolicy != null && !retryPolicy.shouldRetry(error)) {
                    synchronized(webappCommand) {
                        webappCommand.state = 4
                        webappCommand.cancelTimer()
                    }
                    Logger2.logDebug(webappCommand.tag, "Done with retries - calling onFailure")
                    (callback as FeatureToggle).onError(error)
                    return
                }

                // Retrying command
                Logger2.logDebug(webappCommand.tag, "Retrying command")
                // The same downstream callback is handed back, so the next attempt reports to the
                // same receiver.
                webappCommand.executeInternal(callback as FeatureToggle, false)
                return
            }

            TYPE_FETCH_URL -> {
                val requestUrlString = context as String?
                val urlCallback = callback as UrlCallback
                Logger2.logInfo(
                    "a",
                    "IPv6 fetch failed for url = $requestUrlString with error = " + error.message
                )
                urlCallback.onError(error)
                return
            }

            TYPE_CONFIG -> {
                val requestUrlString = context as String?
                val configCallback = callback as ConfigCallback
                Logger2.logInfo(
                    "a",
                    "Config fetch failed for url= " + requestUrlString + " with error=" + error.message
                )
                configCallback.onError(error)
                return
            }

            TYPE_METRICS_COLLECT_ATTRIBUTES -> {
                Logger2.logDebug(
                    "VZBMetrics_CollectAttributesCommand",
                    "Failure occurred while collecting attributes, error: " + error.code + ", message: " + error.message
                )
                val command = callback as FeatureToggle
                // A timeout is not treated as failure: the downstream command receives whatever
                // attributes the collector gathered so far.
                if (error.code != "EXCEEDED_TIMEOUT") {
                    command.onError(error)
                } else {
                    command.onSuccess((context as AttributeCollector).attributes)
                }
                return
            }

            else -> {
                // A provider failure does not fail the collection; the collector is told this
                // provider is done, under the same lock as a successful merge.
                Logger2.logError(
                    "VZBMetrics_CollectAttributesCommand",
                    "Failed to fetch attributes from provider null: error: " + error.code + ", message: " + error.message
                )
                val collector = callback as AttributeCollector
                val forwardingCallback = context as ForwardingCallback?
                synchronized(collector.attributes) {
                    collector.onProviderDone(forwardingCallback)
                }
                return
            }
        }
    }

    companion object {
        private const val TYPE_WEBAPP_COMMAND_RETRY = 0
        private const val TYPE_FETCH_URL = 2
        private const val TYPE_CONFIG = 1
        private const val TYPE_METRICS_COLLECT_ATTRIBUTES = 3
    }
}
