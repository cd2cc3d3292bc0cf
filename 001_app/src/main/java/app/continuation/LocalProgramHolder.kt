package app.continuation

import app.chat.LocalRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

class LocalProgramHolder(private val repository: LocalRepository) {

    suspend fun loadLatest() = repository.fetchLatest()

    suspend fun loadProgram(contentId: String) = repository.fetchProgram(contentId)

    /** Whether a user is signed in, each time that changes. */
    fun watchAuthState(): Flow<Boolean> =
        repository.authRepository.sessionStates.map { it.isSignedIn }.distinctUntilChanged()

    /** Reloads the stored subscriptions. */
    suspend fun refreshSubscriptions() {
        repository.fetchLatest()
    }
}
