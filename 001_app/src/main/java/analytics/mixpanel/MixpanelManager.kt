package analytics.mixpanel

import analytics.events.AnalyticsEvent
import analytics.tracking.AnalyticsTracker
import android.content.Context
import android.content.SharedPreferences
import android.os.Message
import android.util.Log
import androidx.core.content.edit
import com.mixpanel.android.mpmetrics.MixpanelAPI
import org.json.JSONObject
import java.util.Objects
import java.util.UUID
import java.security.SecureRandom

/**
 * Mixpanel analytics manager.
 *
 * Manages Mixpanel event tracking, user identification, and people properties.
 * Session IDs are generated in UUID v7 format and persisted in SharedPreferences
 * with synchronized access.
 *
 * @param context Application context
 * @param projectToken Mixpanel project token
 * @param serverUrl Mixpanel's API server, where the events are sent
 */
class MixpanelManager(
    private val context: Context,
    private val projectToken: String,
    private val serverUrl: String
) : AnalyticsTracker {

    companion object {
        private const val TAG = "MixpanelManager"
    }

    private val sessionPreferences: SharedPreferences =
        context.getSharedPreferences("analytics_session", Context.MODE_PRIVATE)

    // Mixpanel instance; all calls are skipped while it is null
    var mixpanel: MixpanelAPI? = null

    private val secureRandom = SecureRandom()

    /**
     * Creates the Mixpanel instance for [projectToken] (no automatic events) and registers the
     * super properties every event carries; a second call does nothing.
     */
    fun initialize() {
        if (mixpanel != null) return
        val api = MixpanelAPI.getInstance(context, projectToken, false)
        api.setServerURL(serverUrl)
        api.registerSuperProperties(JSONObject().apply {
            put("device_platform", "bsl_androidtv")
            put("session_id", getSessionId())
        })
        mixpanel = api
    }

    /**
     * Identify a user with their user ID, or reset the stored identity when it is null.
     *
     * @param idAssigned Unique user identifier, or null to reset
     */
    override fun identify(idAssigned: String?) {
        val api = mixpanel ?: return
        if (idAssigned != null) {
            api.identify(idAssigned, true)
            return
        }

        // Reset: clear the persisted identity and start over with a fresh distinct id
        api.reset()

        // After a reset the super properties are re-registered, with the current session id, so
        // later events still carry them.
        val props = JSONObject().apply {
            put("device_platform", "bsl_androidtv")
            put("session_id", getSessionId())
        }
        api.registerSuperProperties(props)
    }

    /**
     * Track an analytics event.
     *
     * @param event AnalyticsEvent with name and properties
     */
    override fun track(event: AnalyticsEvent) {
        val api = mixpanel
        if (api == null) {
            Log.w(TAG, "track(${event.name}): Mixpanel not initialized")
            return
        }

        // 1) Filter out null values
        val filteredOut = event.params
            .filterValues { it != null }
            .mapValues { it.value!! }

        // 2) Keep the session_id super property in sync with the current session
        run {
            // Reading the session id here also refreshes its expiry, so every tracked event
            // extends the session.
            val currentSessionId = getSessionId()
            val props = api.superProperties
            val previousSessionId = props.optString("session_id")
            // Registering only on change avoids rewriting super properties on every event; a
            // missing value reads as an empty string and triggers registration.
            if (previousSessionId != currentSessionId) {
                val sessionProps = JSONObject().apply {
                    put("session_id", currentSessionId)
                }
                api.registerSuperProperties(sessionProps)
            }
        }

        // 3) Build Mixpanel properties JSON from filtered properties
        val mixpanelProps = JSONObject()
        for ((key, value) in filteredOut) {
            mixpanelProps.put(key.toString(), value)
        }

        // 4) Delegate to Mixpanel unless tracking is opted out
        if (api.hasOptedOutTracking()) {
            return
        }
        api.track(event.name, mixpanelProps)
    }

    /**
     * Set user properties (traits) in Mixpanel.
     *
     * @param properties User properties/traits
     */
    override fun setPeopleProperties(properties: Map<String, Any?>) {
        val api = mixpanel ?: return

        // Filter out null values
        val mixpanelProps = JSONObject()
        for ((key, value) in properties) {
            if (value != null) {
                mixpanelProps.put(key, value)
            }
        }

        // Send the properties as a "$set" people update
        api.people.set(mixpanelProps)
        Objects.toString(properties.keys)
    }

    /**
     * Get or create a persistent session ID using UUID v7 format.
     * The session ID is stored in SharedPreferences.
     * Session expires after 30 minutes of inactivity.
     *
     * UUID v7 format:
     * - 48 bits: Unix timestamp in milliseconds (big-endian)
     * - 4 bits: Version (0111 for v7)
     * - remaining bits: Random data
     *
     * String format: xxxxxxxx-xxxx-7xxx-xxxx-xxxxxxxxxxxx
     *
     * @return UUID v7 string
     */
    @Synchronized
    fun getSessionId(): String {
        val now = System.currentTimeMillis()

        val sessionId = sessionPreferences.getString("session_id", null)
        val expiry = sessionPreferences.getLong("session_expiry", 0)

        // A stored id is reused only while it is unexpired and parses as a version 7 UUID;
        // anything malformed falls through to a fresh session.
        if (sessionId != null && now < expiry && runCatching {
                val uuid = UUID.fromString(sessionId)
                uuid.version() == 7
            }.getOrDefault(false)
        ) {
            // Each reuse pushes the expiry 30 minutes past now, so the session ends only after 30
            // minutes without a call.
            updateSessionExpiry(now)
            return sessionId
        }

        return startNewSession(now)
    }

    /**
     * Start a new session by generating a new UUIDv7 session id.
     * Pass the current time as it will be used as the timestamp for the UUIDv7.
     *
     * @param now Current time in milliseconds
     * @return UUID v7 string
     */
    @Synchronized
    fun startNewSession(now: Long): String {
        // Masking to 48 bits keeps the shift by 16 from overflowing the 64-bit high word.
        val timestamp = now and 0xFFFFFFFFFFFFL // 48 bits for ms
        val randA = secureRandom.nextInt(1 shl 12) // 12 bits
        val randB = secureRandom.nextLong() and 0x3FFFFFFFFFFFFFFFL

        // The 48-bit timestamp fills the top of the high word, then the version nibble 7, then 12
        // random bits, giving the "7xxx" third group.
        val msb = (timestamp shl 16) or
                (0x7L shl 12) or
                randA.toLong()
        // Setting the top bit over 62 random bits yields the variant bits 10; e.g. randB 0 gives
        // lsb 0x8000000000000000.
        val lsb = Long.MIN_VALUE or randB

        val sessionId = UUID(msb, lsb).toString()

        createNewSession(sessionId, now)
        return sessionId
    }

    /**
     * Update the session expiry time.
     */
    private fun updateSessionExpiry(now: Long) {
        sessionPreferences.edit {
            // 30 * 60 * 1000 = 1,800,000 ms, computed in Int and widened when added to now.
            putLong("session_expiry", now + 30 * 60 * 1000)
        }
    }

    /**
     * Create a new session.
     *
     * @param sessionId The session ID to save
     * @param now Current time in milliseconds
     */
    private fun createNewSession(sessionId: String, now: Long) {
        // Save to SharedPreferences
        sessionPreferences.edit {
            putString("session_id", sessionId)
            putLong("session_expiry", now + 30 * 60 * 1000)
        }
    }
}
