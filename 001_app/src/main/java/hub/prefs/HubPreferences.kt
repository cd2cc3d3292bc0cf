package hub.prefs

import android.content.Context

import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.floatPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey

/**
 * Centralized DataStore manager exposing preference flows.
 *
 * Each [PreferenceFlow] reads the DataStore data and is told by its index which preference it maps.
 */
class HubPreferences(private val context: Context) {
    /** Auto-hide HUB delay in seconds. */
    val hubAutoHideDelay: PreferenceFlow = PreferenceFlow(context.debugDataStore.data, 0)

    /** Whether the user is logged in. */
    val isUserLoggedIn: PreferenceFlow = PreferenceFlow(context.debugDataStore.data, 1)

    /** Blur timeout in minutes. */
    val blurTimeout: PreferenceFlow = PreferenceFlow(context.debugDataStore.data, 2)

    /** Timestamp when blur timer started (millis). */
    val blurTimerStart: PreferenceFlow = PreferenceFlow(context.debugDataStore.data, 3)

    /**
     * Indices 0 to 5 follow declaration order, and each PreferenceFlow picks its preference by
     * index, so every index must stay distinct.
     */
    val analyticsEnabled: PreferenceFlow = PreferenceFlow(context.debugDataStore.data, 4)

    val traceSampleRate: PreferenceFlow = PreferenceFlow(context.debugDataStore.data, 5)

    companion object {
        /** Preference key for auto-hide delay in seconds. */
        val hubAutoHideDelayKey = intPreferencesKey("hub_auto_hide_delay_sec")

        // Key names are the stored identifiers; renaming one leaves saved values under the old
        // name unread.
        val isUserLoggedInKey = booleanPreferencesKey("is_user_logged_in")
        val blurTimeoutKey = intPreferencesKey("blur_timeout_min")
        val blurTimerStartKey = longPreferencesKey("blur_timer_start_ms")
        val analyticsEnabledKey = booleanPreferencesKey("analytics_enabled")
        val traceSampleRateKey = floatPreferencesKey("trace_sample_rate")

        // 60 × 24 = 1440 minutes.
        const val MINUTES_PER_DAY = 60 * 24
        const val MAX_ITEMS = 20
    }
}
