package app.live

/**
 * Snapshot of both teams' follow flags; ids are stored as strings so they can be compared with
 * toggle requests.
 */
data class FollowState(
    val homeFollowed: Boolean,
    val awayFollowed: Boolean,
    val homeTeamId: String,
    val awayTeamId: String,
    val homeTeamName: String,
    val awayTeamName: String,
    // Id of the team whose follow toggle is in progress, if any
    val loadingTeamId: String? = null,
    val milbLevel: String? = null
) : ControllerStatus()
