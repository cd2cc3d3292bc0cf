/*
 * Reads the blur timer start as a flow, giving 0 when no value is stored, and writes the last sync
 * time through a DataStore edit.
 */
package hub.prefs

import android.content.Context
import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/** The hub's stored blur timer start, for the start-up sync. */
class HubPreferencesRepository(private val context: Context) {
    /** The blur timer start in epoch milliseconds; 0 while none is stored. */
    val keyValueStore: Flow<Long> = HubPreferences(context).blurTimerStart.map { it as Long? ?: 0L }

    /**
     * Suspends until the edit has been written.
     */
    suspend fun updateLastSyncEpochMs(epochMs: Long) {
        context.debugDataStore.edit { it.putLongPreference(epochMs) }
    }
}
