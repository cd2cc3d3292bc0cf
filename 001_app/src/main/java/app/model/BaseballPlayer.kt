package app.model

/**
 * Represents a baseball player entity
 */
data class BaseballPlayer(
    val id: String,
    val name: String,
    val number: String,
    val position: String,
    val avatarUrl: String?,
    val isFollowed: Boolean,
    val leaderboardPosition: Int?,
    val leagueLevel: String?
)
