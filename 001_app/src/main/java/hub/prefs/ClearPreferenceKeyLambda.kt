package hub.prefs

import androidx.datastore.preferences.core.MutablePreferences

/**
 * Removes the stored blur timer start timestamp.
 */
internal suspend fun MutablePreferences.clearPreferenceKey() {
    // Removing an absent key leaves the preferences unchanged, so repeated calls are fine.
    remove(HubPreferences.blurTimerStartKey)
}
