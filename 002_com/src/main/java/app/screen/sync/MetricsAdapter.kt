/*
 * Collects analytics events and device attributes for a shared metrics client held in
 * MetricsHolder. The singleton from getInstance starts disabled, and each logEvent call is queued
 * with its props until enableMetrics turns sending on and replays the queue in order.
 * logDefaultAttributes adds five groups of properties (launch state, device identity, launch
 * parameter, local network, external addresses). Each group is in its own try and is added in one
 * addProperties call at its end, so a failure drops only that group. The class also holds TLS
 * versions and cipher suites, which convert to and from an OkHttp ConnectionSpec, with
 * metricsEnabled standing for the TLS flag.
 */
package app.screen.sync

import android.os.Build
import android.text.TextUtils
import android.util.Pair
import app.commands.NetworkHelper
import controller.FeedRepository as ValueHolder
import app.config2.ConfigException as ConfigDBException
import app.config2.ConfigManager2 as ConfigManager
import app.config3.DeviceId as DeviceInfo
import executors.Schedulers
import okhttp3.CipherSuite
import okhttp3.ConnectionSpec
import okhttp3.TlsVersion
import java.util.ArrayList
import java.util.UUID
import logging.Logger
import analytics.AnalyticsEvent as MetricsEvent
import org.json.JSONException
import org.json.JSONObject
import prefs.Preferences
import stats.ApplicationStats
import tasks.RunnableAdapter

 class MetricsAdapter {
    /**
     * Gates both logEvent (queue or send) and the TLS and cipher setters, which throw
     * IllegalArgumentException while it is false.
     */
    var metricsEnabled: Boolean = false
    /**
     * Feeds the launched-with properties and, in toConnectionSpec, the supportsTlsExtensions flag.
     */
    var launchParamFound: Boolean = false
    @JvmField var tlsVersions: Array<String>? = null
    @JvmField var cipherSuites: Array<String>? = null
    /**
     * Created only by the constructor path for modes other than 1; in the mode-1 and
     * ConnectionSpec constructors it stays null.
     */
    var savedMetricsModels: ArrayList<Pair<MetricsEvent, JSONObject?>>? = null

    companion object {

        /**
         * Volatile so the unsynchronized read in getInstance sees a fully constructed instance.
         */
        @Volatile @JvmField
        var instance: MetricsAdapter? = null

        /**
         * Uses double-checked locking. The outer check skips the lock once the instance exists,
         * and the inner check stops two racing threads from both constructing it. The instance is
         * always built with mode 0, so it starts disabled with an empty queue.
         */
        @JvmStatic fun getInstance(): MetricsAdapter {
            if (instance == null) {
                synchronized(MetricsAdapter::class.java) {
                    if (instance == null) {
                        instance = MetricsAdapter(0)
                    }
                }
            }
            return instance!!
        }

        /**
         * Codes 1, 2 and 3 all map to FOREGROUND. Any code outside 0 to 5 throws
         * NullPointerException, which the caller's group catch turns into a dropped group.
         */
        fun appStateName(appState: Int): String {
            when (appState) {
                0 -> return "NULL"
                1, 2, 3 -> return "FOREGROUND"
                4 -> return "BACKGROUND"
                5 -> return "UNKNOWN"
                else -> throw NullPointerException()
            }
        }

    }

    /**
     * Mode 1 only sets the flag. Every other mode leaves metrics off, creates the queue and adds
     * SDK and OS version properties to the client.
     */
    constructor(mode: Int) {
        when (mode) {
            1 -> metricsEnabled = true
            else -> {
                val mAdapter = MetricsHolder.client
                metricsEnabled = false
                savedMetricsModels = ArrayList()

                try {
                    val props = JSONObject()
                    props.put("SCREEN_SDK_VERSION", "4.2.7")
                    props.put("SCREEN_OS_VERSION", Build.VERSION.RELEASE)
                    mAdapter.addProperties(props)
                } catch (e: JSONException) {
                    // A JSON failure is logged and construction still completes.
                    Logger.logException("VZBSDK_MetricsAdapter", "Exception while adding initial default properties", 5, e)
                }
                Logger.info("VZBSDK_MetricsAdapter", "Metrics adapter initialized")
            }
        }
    }

    fun enableMetrics() {
        // Set before the replay so that each replayed logEvent sends instead of queuing the event
        // again.
        this.metricsEnabled = true
        val savedModels = savedMetricsModels!!
        Logger.debug("VZBSDK_MetricsAdapter", "have saved metrics models? ${!savedModels.isEmpty()}")
        if (!savedModels.isEmpty()) {
            for (pair in savedModels) {
                Logger.debug("VZBSDK_MetricsAdapter", "logging event = ${pair.first}")
                logEvent(pair.first, pair.second)
            }
            // Cleared only after every queued event has been passed to logEvent; throws if the
            // queue was never created.
            savedModels.clear()
        }
    }

    fun logDefaultAttributes() {
        val metrics = MetricsHolder.client
        try {
            val props = JSONObject()
            // A launch info or attributes object of another type throws ClassCastException, which
            // the catch below turns into a dropped group.
            val appLaunchedAttrs = (ApplicationStats.getInstance().launchInfo as AppLaunchInfo).launchedAttrs as AppLaunchedAttrs
            val appState = appStateName(appLaunchedAttrs.triggerAppState)
            props.put("SCREEN_INIT_TRIGGER_APP_STATE", appState)
            props.put("SCREEN_INIT_TRIGGER_TIMESTAMP", appLaunchedAttrs.triggerTimestamp)
            props.put("SCREEN_INIT_EXECUTION_APP_STATE", appStateName(appLaunchedAttrs.executionAppState))
            props.put("SCREEN_INIT_EXECUTION_TIMESTAMP", appLaunchedAttrs.executionTimestamp)
            props.put("SCREEN_INIT_DUPLICATE_INIT_COUNT", appLaunchedAttrs.duplicateInitCount)
            metrics.addProperties(props)
        } catch (e: Exception) {
            Logger.logException("VZBSDK_MetricsAdapter", "Exception while adding default attributes", 5, e)
        }

        try {
            val props = JSONObject()
            val manufacturer = Build.MANUFACTURER
            val model = Build.MODEL
            val friendlyName = "$manufacturer $model"
            val tvAppId = DeviceInfo.getDeviceId()
            // distinct_id, SCREEN_DEVICE_ID and SCREEN_IDFV all come from getDeviceId.
            props.put("distinct_id", tvAppId)
            val sharedPreferences = Preferences.sharedPreferences
            var screenSdkId: String? = null
            if (sharedPreferences != null) {
                screenSdkId = sharedPreferences.getString("key_screen_sdk_id", null)
            }
            // The SDK id persists across launches. When it is missing, or preferences are null, a
            // random UUID is generated and committed. If the editor is null, the new id is not
            // saved, and the next call generates another.
            if (screenSdkId == null) {
                screenSdkId = UUID.randomUUID().toString()
                val editor = Preferences.editor
                editor?.putString("key_screen_sdk_id", screenSdkId)?.commit()
            }

            props.put("SCREEN_SDK_ID", screenSdkId)
            // A new session id on every call, unlike the persisted SDK id.
            props.put("SCREEN_APP_SESSION_ID", UUID.randomUUID().toString())
            props.put("SCREEN_DEVICE_ID", tvAppId)
            props.put("SCREEN_FRIENDLY_NAME", friendlyName)
            props.put("SCREEN_MAC_ADDRESS", "UNKNOWN")
            props.put("SCREEN_SERIAL_NUMBER", "UNKNOWN")
            props.put("SCREEN_IDFV", DeviceInfo.getDeviceId())
            // This group reads the same launch attributes after the device fields, so a cast or
            // state-code failure here drops the device identity too.
            val appLaunchedAttrs = (ApplicationStats.getInstance().launchInfo as AppLaunchInfo).launchedAttrs as AppLaunchedAttrs
            props.put("SCREEN_INIT_TRIGGER_APP_STATE", appStateName(appLaunchedAttrs.triggerAppState))
            props.put("SCREEN_INIT_TRIGGER_TIMESTAMP", appLaunchedAttrs.triggerTimestamp)
            props.put("SCREEN_INIT_EXECUTION_APP_STATE", appStateName(appLaunchedAttrs.executionAppState))
            props.put("SCREEN_INIT_EXECUTION_TIMESTAMP", appLaunchedAttrs.executionTimestamp)
            props.put("SCREEN_INIT_DUPLICATE_INIT_COUNT", appLaunchedAttrs.duplicateInitCount)
            metrics.addProperties(props)
        } catch (e: Exception) {
            Logger.logException("VZBSDK_MetricsAdapter", "Exception while adding screen info attributes", 5, e)
        }

        try {
            val props = JSONObject()
            props.put("SCREEN_LAUNCHED_WITH_BELSARIO", launchParamFound)
            props.put("SCREEN_VZB_LAUNCH_PARAM", if (launchParamFound) "y" else "NOT_FOUND")
            metrics.addProperties(props)
        } catch (e: Exception) {
            Logger.logException("VZBSDK_MetricsAdapter", "Exception while screen launched by Belsario attributes", 5, e)
        }

        try {
            val props = JSONObject()
            val isWifiConnected = NetworkHelper.isWifiConnected()
            val ssid = NetworkHelper.getSsid()
            val bssid = NetworkHelper.getBssid()
            props.put("WIFI_CONNECTED", isWifiConnected)
            // TextUtils.isEmpty treats null and "" alike, so either is recorded as UNKNOWN.
            props.put("WIFI_SSID", if (TextUtils.isEmpty(ssid)) "UNKNOWN" else ssid)
            props.put("WIFI_BSSID", if (TextUtils.isEmpty(bssid)) "UNKNOWN" else bssid)
            val ipAddress = NetworkHelper.getIpAddress()
            props.put("SCREEN_INTERNAL_IP", ipAddress)
            props.put("INTERNAL_IP_ADDRESS", ipAddress)
            metrics.addProperties(props)
        } catch (e: Exception) {
            Logger.logException("VZBSDK_MetricsAdapter", "Exception while adding network attributes", 5, e)
        }

        try {
            val props = JSONObject()
            val isWifiConnected = NetworkHelper.isWifiConnected()
            // External addresses are looked up only on Wi-Fi; otherwise both stay "" and are
            // recorded as UNKNOWN.
            var ipAddress: String? = ""
            var ip6Address: String? = ""
            if (isWifiConnected) {
                var externalIp: String?
                var ipV6: String? = ""
                try {
                    externalIp = ConfigManager.getInstance().getExternalIp()
                } catch (e: ConfigDBException) {
                    Logger.logException("VZBSDK_MetricsAdapter", "ConfigDBException occurred while fetching externalIp ", 5, e)
                    externalIp = ""
                }

                try {
                    ipV6 = ConfigManager.getInstance().getIpv6Address()
                } catch (e: ConfigDBException) {
                    Logger.logException("VZBSDK_MetricsAdapter", "ConfigDBException occurred while fetching externalIp ", 5, e)
                }

                ipAddress = externalIp
                ip6Address = ipV6
            }
            props.put("EXTERNAL_IP_ADDRESS", if (TextUtils.isEmpty(ipAddress)) "UNKNOWN" else ipAddress)
            props.put("IPV6_ADDRESS", if (TextUtils.isEmpty(ip6Address)) "UNKNOWN" else ip6Address)
            metrics.addProperties(props)
        } catch (e: Exception) {
            Logger.logException("VZBSDK_MetricsAdapter", "Exception while adding config dependent attributes", 5, e)
        }

        // Goes through logEvent, so the launch event is queued if metrics are not enabled yet.
        logEvent(MetricsEvent.SCREEN_LAUNCHED, JSONObject())
    }

    fun initPostConfig() {
        Logger.verbose("VZBSDK_MetricsAdapter", "[INIT_POST_CONFIG]")
        val metrics = MetricsHolder.client
        val configManager = ConfigManager.getInstance()
        Logger.verbose("BelsarioMetrics", "[INIT_POST_CONFIG] isInitialized = ${metrics.initialized}")
        // When the client is not initialized, only a warning is logged and the config is never
        // applied.
        if (!metrics.initialized) {
            Logger.warn("BelsarioMetrics", "[NOT_INITIALIZED] Call init(isRemote: Boolean, context: Context) before calling initPostConfig(configManager: ConfigManager)")
        } else {
            val task = Runnable { (metrics.impl as MetricsImpl).applyConfig(configManager) }
            // Runs asynchronously, so the config may be applied after this method and
            // enableMetrics have returned.
            Schedulers.scheduler.submit(RunnableAdapter(task, 1))
        }
    }

    fun logEvent(event: MetricsEvent, props: JSONObject?) {
        val metrics = MetricsHolder.client
        // While metrics are disabled, events are queued with their props, and a null props is
        // queued as an empty object. Once enabled, a null props throws at the next step.
        if (!metricsEnabled) {
            Logger.warn("VZBSDK_MetricsAdapter", event.name + " event saved to send later. Metrics is not ready - metrics = $metrics enabled = $metricsEnabled")
            savedMetricsModels!!.add(Pair<MetricsEvent, JSONObject?>(event, props ?: JSONObject()))
            return
        }

        val isViewDuration = event == MetricsEvent.SCREEN_TV_VIEW_DURATION
        val eventName = event.name
        val attributes = props!!
        // With metrics enabled but the client not initialized, the event is dropped rather than
        // queued, and "event fired" is still logged below.
        if (!metrics.initialized) {
            Logger.warn("BelsarioMetrics", "[NOT_INITIALIZED] Call init(isRemote: Boolean, context: Context) before calling log()")
        } else {
            // A null impl throws UninitializedPropertyAccessException.
            val metricsImpl = metrics.impl as MetricsImpl?
                ?: throw UninitializedPropertyAccessException("lateinit property metricsImpl has not been initialized")
            // Props are copied key by key into a new holder. A key whose copy throws JSONException
            // is logged and skipped, and the remaining keys are still sent.
            val properties = ValueHolder(29)
            val keys = attributes.keys()
            while (keys.hasNext()) {
                val key = keys.next()
                try {
                    (properties.json as JSONObject).put(key, attributes.get(key))
                } catch (e: JSONException) {
                    Logger.logException("MetricsProperties", "Error appending property: key = $key", 5, e)
                }
            }
            metricsImpl.log(eventName, properties, isViewDuration)
        }
        Logger.info("VZBSDK_MetricsAdapter", event.name + " event fired")
    }

    /**
     * Converts each version to its javaName and delegates to setTlsVersions. An empty vararg
     * passes this check and is rejected there.
     */
    fun tlsVersions(vararg tlsVersions: TlsVersion) {
        if (!metricsEnabled) {
            throw IllegalArgumentException("no TLS versions for cleartext connections")
        }
        val strings = ArrayList<String>(tlsVersions.size)
        for (tlsVersion in tlsVersions) {
            strings += tlsVersion.javaName
        }
        return setTlsVersions(*strings.toTypedArray())
    }

    /** @param tlsVersions TLS versions to enable.
     */
    fun setTlsVersions(vararg tlsVersions: String) {
        require(metricsEnabled) { "no TLS versions for cleartext connections" }
        require(tlsVersions.size != 0) { "At least one TLS version is required" }

        // Stores a copy, so later changes to the caller's array do not reach the stored list.
        @Suppress("UNCHECKED_CAST")
        this.tlsVersions = tlsVersions.copyOf() as Array<String>
    }

    fun cipherSuites(vararg cipherSuites: CipherSuite) {
        require(metricsEnabled) { "no cipher suites for cleartext connections" }
        return this.setCipherSuites(*cipherSuites.map({ it.javaName }).toTypedArray())
    }

    /** @param cipherSuites Cipher suites to enable.
     */
    fun setCipherSuites(vararg cipherSuites: String) {
        require(metricsEnabled) { "no cipher suites for cleartext connections" }
        require(cipherSuites.size != 0) { "At least one cipher suite is required" }

        @Suppress("UNCHECKED_CAST")
        this.cipherSuites = cipherSuites.copyOf() as Array<String>
    }

    /**
     * Disabled builds a CLEARTEXT spec and ignores the stored lists. Enabled starts from
     * MODERN_TLS and overrides only the lists that are non-null, keeping MODERN_TLS values for any
     * null list.
     */
    fun toConnectionSpec(): ConnectionSpec {
        val builder = ConnectionSpec.Builder(if (metricsEnabled) ConnectionSpec.MODERN_TLS else ConnectionSpec.CLEARTEXT)
        if (metricsEnabled) {
            cipherSuites?.let { builder.cipherSuites(*it) }
            tlsVersions?.let { builder.tlsVersions(*it) }
            builder.supportsTlsExtensions(launchParamFound)
        }
        return builder.build()
    }

    /**
     * Reverses toConnectionSpec: isTls becomes metricsEnabled, and supportsTlsExtensions becomes
     * launchParamFound. The queue stays null.
     */
    constructor(
        connectionSpec: ConnectionSpec
    ) {
        this.metricsEnabled = connectionSpec.isTls
        this.cipherSuites = connectionSpec.cipherSuites?.map { it.javaName }?.toTypedArray()
        this.tlsVersions = connectionSpec.tlsVersions?.map { it.javaName }?.toTypedArray()
        this.launchParamFound = connectionSpec.supportsTlsExtensions
    }
}
