package hub.prefs

import androidx.datastore.preferences.core.MutablePreferences

/**
 * Stores [value] as the blur timer start timestamp.
 */
internal suspend fun MutablePreferences.putLongPreference(value: Long) {
  // Overwrites any earlier timestamp; only this one key is changed.
  this[HubPreferences.blurTimerStartKey] = value
}
