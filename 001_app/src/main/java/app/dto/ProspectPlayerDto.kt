package app.dto

/**
 * Only id is required; every other field defaults to null. The id here is a Long, while game ids
 * are strings that match ProspectGameDto.id. Ranks and positions can be absent independently, so
 * callers must null-check each one. Prefer primaryGameId before gameIds when choosing a game.
 */
data class ProspectPlayerDto(
    @field:U9.b_2("id") var id: Long,
    @field:U9.b_2("type") var type: String? = null,
    @field:U9.b_2("name") var name: String? = null,
    @field:U9.b_2("description") var description: String? = null,
    @field:U9.b_2("title") var title: String? = null,
    @field:U9.b_2("primary_game_id") var primaryGameId: String? = null,
    @field:U9.b_2("game_ids") var gameIds: List<String>? = null,
    @field:U9.b_2("team_rank") var teamRank: Int? = null,
    @field:U9.b_2("overall_rank") var overallRank: Int? = null,
    @field:U9.b_2("position_rank") var positionRank: ProspectPositionRankDto? = null,
    @field:U9.b_2("level_name") var levelName: String? = null,
    @field:U9.b_2("player_photo_custom_url") var playerPhotoCustomUrl: String? = null,
    @field:U9.b_2("action_shot") var actionShot: String? = null,
    @field:U9.b_2("current_team") var currentTeam: ProspectCurrentTeamDto? = null,
    @field:U9.b_2("primary_position") var primaryPosition: String? = null,
    @field:U9.b_2("positions") var positions: List<String>? = null,
    @field:U9.b_2("player_preview_url") var playerPreviewUrl: String? = null,
    @field:U9.b_2("height") var height: String? = null,
    @field:U9.b_2("mlb_team_id") var mlbTeamId: Long? = null,
    @field:U9.b_2("mlb_team_name") var mlbTeamName: String? = null,
    @field:U9.b_2("team_id") var teamId: Long? = null,
    @field:U9.b_2("level_id") var levelId: Int? = null
)
