package app.chat

import android.content.Context
import android.content.SharedPreferences
import app.domain.AuthRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.withContext

/**
 * The "notify me" subscriptions (games, teams, sections) the user turned on, kept on the device in
 * the "notification_subscriptions" preferences.
 */
class LocalRepository(
    context: Context,
    val authRepository: AuthRepository,
) {
    private val prefs: SharedPreferences =
        context.getSharedPreferences("notification_subscriptions", Context.MODE_PRIVATE)

    private val subscriptionsState = MutableStateFlow<Set<String>>(emptySet())

    /** The subscribed ids, as last read or changed. */
    val subscriptions: StateFlow<Set<String>> = subscriptionsState.asStateFlow()

    /** Reads the stored subscriptions. */
    suspend fun fetchLatest(): Set<String> = withContext(Dispatchers.IO) {
        val ids = prefs.getStringSet(KEY_IDS, null)?.toSet().orEmpty()
        subscriptionsState.value = ids
        ids
    }

    /** Turns the subscription for [contentId] on or off; the result is true when it is now on. */
    suspend fun fetchProgram(contentId: String): Result<Boolean> = runCatching {
        withContext(Dispatchers.IO) {
            val current = prefs.getStringSet(KEY_IDS, null)?.toSet().orEmpty()
            val subscribed = contentId !in current
            val updated = if (subscribed) current + contentId else current - contentId
            if (!prefs.edit().putStringSet(KEY_IDS, updated).commit()) {
                throw IllegalStateException("Could not store the subscription for $contentId")
            }
            subscriptionsState.value = updated
            subscribed
        }
    }

    private companion object {
        const val KEY_IDS = "ids"
    }
}
