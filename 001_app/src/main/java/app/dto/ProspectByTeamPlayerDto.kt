/*
 * Describes one prospect player in a by-team prospects response. The id is a non-null Long that
 * defaults to 0, every other field is nullable, and "_favorited" maps to favorited.
 */
package app.dto

import com.google.gson.annotations.SerializedName

/**
 * The overall and team ranks are plain integers, but positionRank is a nested object; the photo
 * and preview URL fields are typed Any?, so their runtime type depends on the JSON value and
 * callers must check it.
 */
data class ProspectByTeamPlayerDto(
    @SerializedName("id") val id: Long = 0,
    @SerializedName("_favorited") val favorited: Boolean? = null,
    @SerializedName("name") val name: String? = null,
    @SerializedName("positions") val positions: List<String>? = null,
    @SerializedName("primary_position") val primaryPosition: String? = null,
    @SerializedName("overall_rank") val overallRank: Int? = null,
    @SerializedName("team_rank") val teamRank: Int? = null,
    @SerializedName("position_rank") val positionRank: ProspectPositionRankDto? = null,
    @SerializedName("current_team") val currentTeam: ProspectCurrentTeamDto? = null,
    @SerializedName("mlb_team_id") val mlbTeamId: Long? = null,
    @SerializedName("mlb_team_name") val mlbTeamName: String? = null,
    @SerializedName("level_name") val levelName: String? = null,
    @SerializedName("level_id") val levelId: Int? = null,
    @SerializedName("team_id") val teamId: Long? = null,
    @SerializedName("height") val height: String? = null,
    @SerializedName("player_photo_custom_url") val playerPhotoCustomUrl: Any? = null,
    @SerializedName("player_preview_url") val playerPreviewUrl: Any? = null,
)
