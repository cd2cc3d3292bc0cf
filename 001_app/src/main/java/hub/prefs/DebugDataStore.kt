package hub.prefs

import android.content.Context

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/**
 * Provides a lazily-initialized singleton preferences DataStore.
 */
val Context.debugDataStore: DataStore<Preferences> by preferencesDataStore(
    name = "hub_preferences",
    scope = CoroutineScope(Dispatchers.IO + SupervisorJob())
)
