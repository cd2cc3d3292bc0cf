/*
 * Returns the repository api's public prospect-by-team response for the stored id, suspending
 * until the call completes.
 */
package app.chat

import app.dto.ProspectByTeamResponseDto
import kotlinx.coroutines.CoroutineScope

class FetchProgramLambda(
    private val repository: ChatRepository,
    private val id: Long,
) {

    suspend operator fun invoke(scope: CoroutineScope): ProspectByTeamResponseDto {
        return this.repository.api.getPublicProspectByTeam(this.id)
    }
}
