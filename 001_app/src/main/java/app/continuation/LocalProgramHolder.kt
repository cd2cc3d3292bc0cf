package app.continuation

import app.chat.LocalRepository

class LocalProgramHolder(private val repository: LocalRepository) {

    suspend fun loadLatest() = repository.fetchLatest()

    suspend fun loadProgram(contentId: String) = repository.fetchProgram(contentId)
}
