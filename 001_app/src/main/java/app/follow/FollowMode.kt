package app.follow

/**
 * Which element of the follow panel holds focus: the follow-all button, or an entry of the player
 * list.
 */
enum class FollowMode {
    FOLLOW_ALL_BUTTON,
    PLAYER_LIST,
}
