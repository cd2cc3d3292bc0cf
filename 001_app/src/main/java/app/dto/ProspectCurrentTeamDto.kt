/*
 * Holds a prospect's current team, with the id and name of its parent organisation alongside.
 */
package app.dto

import com.google.gson.annotations.SerializedName

data class ProspectCurrentTeamDto(
    @SerializedName("currentTeamId") val currentTeamId: Long? = null,
    @SerializedName("name") val name: String? = null,
    @SerializedName("parentOrgId") val parentOrgId: Long? = null,
    @SerializedName("parentOrgName") val parentOrgName: String? = null,
)
