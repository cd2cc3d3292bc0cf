package app.chat

import app.network.api.ChatApi

/**
 * Backend access shared by the follow, favourites and prospect loaders: the REST API and the user
 * profile lookups.
 */
class ChatRepository(
    val api: ChatApi,
    val profileRepository: ProfileRepository,
)
