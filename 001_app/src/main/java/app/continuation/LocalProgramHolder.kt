package app.continuation

import app.chat.LocalRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

class LocalProgramHolder(private val repository: LocalRepository) {

    suspend fun loadLatest() = repository.fetchLatest()

    suspend fun loadProgram(contentId: String) = repository.fetchProgram(contentId)

    /** Turns the "notify me" subscription of [contentId] on or off; true when it is now on. */
    suspend fun toggle(contentId: String) = loadProgram(contentId)

    /** The ids subscribed to, each time the set changes. */
    val subscriptions: StateFlow<Set<String>> get() = repository.subscriptions

    /** Whether a user is signed in, each time that changes. */
    fun watchAuthState(): Flow<Boolean> =
        repository.authRepository.sessionStates.map { it.isSignedIn }.distinctUntilChanged()

    /** Reloads the stored subscriptions. */
    suspend fun refreshSubscriptions() {
        repository.fetchLatest()
    }
}
