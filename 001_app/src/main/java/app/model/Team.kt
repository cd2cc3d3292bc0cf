package app.model

/**
 * Represents a team entity
 */
data class Team(
    val id: String,
    val name: String,
    val logoUrl: String?,
    val isFollowed: Boolean
)
