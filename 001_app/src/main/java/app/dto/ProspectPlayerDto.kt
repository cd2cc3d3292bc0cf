/*
 * Holds one prospect's profile read from JSON: identity, rankings, level, photos, positions,
 * current and parent-club teams, and the games the player links to. Fields are mutable vars, and
 * all but id default to null, so callers can build partial instances.
 */
package app.dto

import com.google.gson.annotations.SerializedName

data class ProspectPlayerDto(
    @field:SerializedName("id") var id: Long,
    @field:SerializedName("type") var type: String? = null,
    @field:SerializedName("name") var name: String? = null,
    @field:SerializedName("description") var description: String? = null,
    @field:SerializedName("title") var title: String? = null,
    @field:SerializedName("primary_game_id") var primaryGameId: String? = null,
    @field:SerializedName("game_ids") var gameIds: List<String>? = null,
    @field:SerializedName("team_rank") var teamRank: Int? = null,
    @field:SerializedName("overall_rank") var overallRank: Int? = null,
    @field:SerializedName("position_rank") var positionRank: ProspectPositionRankDto? = null,
    @field:SerializedName("level_name") var levelName: String? = null,
    @field:SerializedName("player_photo_custom_url") var playerPhotoCustomUrl: String? = null,
    @field:SerializedName("action_shot") var actionShot: String? = null,
    @field:SerializedName("current_team") var currentTeam: ProspectCurrentTeamDto? = null,
    @field:SerializedName("primary_position") var primaryPosition: String? = null,
    @field:SerializedName("positions") var positions: List<String>? = null,
    @field:SerializedName("player_preview_url") var playerPreviewUrl: String? = null,
    @field:SerializedName("height") var height: String? = null,
    @field:SerializedName("mlb_team_id") var mlbTeamId: Long? = null,
    @field:SerializedName("mlb_team_name") var mlbTeamName: String? = null,
    @field:SerializedName("team_id") var teamId: Long? = null,
    @field:SerializedName("level_id") var levelId: Int? = null
)
