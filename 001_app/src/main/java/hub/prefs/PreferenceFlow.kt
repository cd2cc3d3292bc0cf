/*
 * Delegates Flow to a mapped DataStore flow that picks one key out of each Preferences snapshot,
 * so collectors receive that key's raw value on every emission.
 */
package hub.prefs

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * One preference of the hub DataStore as a flow of its stored value, null while none is stored.
 * [index] follows HubPreferences' declaration order: 0 auto-hide delay, 1 logged in, 2 blur timeout,
 * 3 blur timer start, 4 analytics enabled, 5 trace sample rate.
 */
class PreferenceFlow(data: Flow<Preferences>, index: Int) : Flow<Any?> by data.map({ it.asMap()[keys[index]] }) {
    private companion object {
        /**
         * The order must match the index list above. An index outside 0..5 throws
         * IndexOutOfBoundsException at the first emission, not at construction.
         */
        val keys = listOf(
            HubPreferences.hubAutoHideDelayKey,
            HubPreferences.isUserLoggedInKey,
            HubPreferences.blurTimeoutKey,
            HubPreferences.blurTimerStartKey,
            HubPreferences.analyticsEnabledKey,
            HubPreferences.traceSampleRateKey,
        )
    }
}
