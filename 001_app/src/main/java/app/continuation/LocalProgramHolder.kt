package app.continuation

import app.chat.SavedProgramRepository as LocalRepository
import app.domain.AuthRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

/**
 * The programs the user saved to My List ("notify me" on an upcoming one), kept by the backend
 * through [LocalRepository] (the saved catalog endpoints).
 */
class LocalProgramHolder(private val repository: LocalRepository, private val authRepository: AuthRepository) {

    suspend fun loadLatest() = repository.fetchSavedIds()

    suspend fun loadProgram(contentId: String) = repository.setSaved(contentId)

    /** Saves [contentId] or takes it off the list; true when it is now saved. */
    suspend fun toggle(contentId: String) = loadProgram(contentId)

    /** The saved ids, each time the set changes. */
    val subscriptions: StateFlow<Set<String>> get() = repository.savedIdsFlow

    /** Whether a user is signed in, each time that changes. */
    fun watchAuthState(): Flow<Boolean> =
        authRepository.sessionStates.map { it.isSignedIn }.distinctUntilChanged()

    /** Reloads the saved ids. */
    suspend fun refreshSubscriptions() {
        repository.fetchSavedIds()
    }
}
