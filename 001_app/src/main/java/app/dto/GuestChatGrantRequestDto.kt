/*
 * Gson-serialized chat grant request for a user id; refresh stays false unless the caller sets it.
 */
package app.dto

import com.google.gson.annotations.SerializedName

data class GuestChatGrantRequestDto(
    @SerializedName("userId") val userId: String,
    @SerializedName("refresh") val refresh: Boolean = false
)
