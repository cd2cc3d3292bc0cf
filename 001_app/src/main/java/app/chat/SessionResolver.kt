/*
 * Obtains chat access for the current user. It reads the first auth state, requests a grant from
 * the API either as a signed-in user or as a guest, converts the grant through the repository, and
 * publishes it with emitAccess before returning it.
 */
package app.chat

import app.model.Authenticated
import app.model.ChatAccess
import app.dto.ChatGrantRequestDto
import app.dto.GuestChatGrantRequestDto
import app.model.LoggedOutSession
import kotlinx.coroutines.flow.first
import java.util.UUID

class SessionResolver(
    private val repository: PubNubRepository
) {

    suspend fun resolve(): ChatAccess {
        // Only the first emitted state is used, so later auth changes need another call.
        val authState = repository.authClient.sessionStates.first()
        return when (authState) {
            is Authenticated -> {
                val grant = repository.apiService.grantChat(ChatGrantRequestDto(false))
                val access = repository.toChatAccess(
                    grant = grant,
                    userKey = authState.globalId,
                    isGuest = false
                )
                repository.emitAccess(access)
                access
            }

            is LoggedOutSession -> {
                val prefs = repository.prefs
                // The guest id is generated once and then stored, so repeated calls reuse the same
                // guest; apply writes the preference asynchronously.
                val guestId = prefs.getString("guest_user_id", null) ?: "guest-ctv-${UUID.randomUUID()}".also {
                    prefs.edit().putString("guest_user_id", it).apply()
                }
                val grant = repository.apiService.grantPublicChat(GuestChatGrantRequestDto(guestId))
                val access = repository.toChatAccess(grant, guestId, true)
                repository.emitAccess(access)
                access
            }
        }
    }
}
