package app.dto

/**
 * Both fields default to null, so a partial rank object still deserializes.
 */
data class ProspectPositionRankDto(
    @field:U9.b_2("rank") val rank: Int? = null,
    @field:U9.b_2("position") val position: String? = null
)
