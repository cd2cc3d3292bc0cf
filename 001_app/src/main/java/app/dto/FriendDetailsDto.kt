/*
 * Gson-mapped friend details with optional role and status strings, both null by default.
 */
package app.dto

import com.google.gson.annotations.SerializedName

data class FriendDetailsDto(
    @SerializedName("role") val role: String? = null,
    @SerializedName("status") val status: String? = null
)
