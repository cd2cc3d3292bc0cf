/*
 * Holds the saved program ids in a state flow exposed as savedIdsFlow, replacing the whole set
 * from the api or toggling one id at a time. A toggle changes the set before the api call and
 * restores it if the call throws, so observers see the change early. Failures, including a blank
 * id, come back as a failed Result.
 */
package app.chat

import app.dto.SaveProgramRequest
import app.network.api.ChatApi
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class SavedProgramRepository(
    private val api: ChatApi,
) {
    private val savedIds = MutableStateFlow<Set<String>>(emptySet())
    val savedIdsFlow = savedIds.asStateFlow()

    private val savingFlag = MutableStateFlow(false)

    /**
     * Serializes setSaved calls so that one toggle's read, update and rollback never interleave
     * with another's.
     */
    private val mutex = Mutex()

    suspend fun fetchSavedIds(): Result<Set<String>> = runCatching {
        val resp = api.getSavedCatalog()

        // Blank ids are dropped and duplicates collapse; if the request fails, the stored set
        // stays as it was.
        val totalRepetitionsOnRoutine = resp.data
            .mapNotNull { it.id.takeIf { dayNumber -> dayNumber.isNotBlank() } }
            .toSet()

        savedIds.value = totalRepetitionsOnRoutine
        savingFlag.value = true
        totalRepetitionsOnRoutine
    }

    suspend fun setSaved(programId: String): Result<Boolean> = runCatching {
        require(programId.isNotBlank()) { "programId must not be blank" }

        mutex.withLock {
            val wasSaved = savedIds.value.contains(programId)

            savedIds.update { current ->
                if (wasSaved) current - programId else current + programId
            }

            try {
                if (!wasSaved) {
                    val resp = api.saveCatalogItem(SaveProgramRequest(programId = programId))
                    if (!resp.isSuccessful) {
                        throw IllegalStateException("POST /catalog/saved failed (${resp.code()})")
                    }
                } else {
                    val resp = api.deleteSavedProgram(programId)
                    // A 404 on delete is accepted like a success, so the id stays removed locally.
                    if (!resp.isSuccessful && resp.code() != 404) {
                        throw IllegalStateException("DELETE /catalog/saved failed (${resp.code()})")
                    }
                }
            } catch (t: Throwable) {
                // Undo the optimistic change before rethrowing
                savedIds.update { current ->
                    if (wasSaved) current + programId else current - programId
                }
                throw t
            }
            // True means the id is now saved, and false means it was removed.
            !wasSaved
        }
    }
}
