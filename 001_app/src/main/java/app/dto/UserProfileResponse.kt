package app.dto

import app.model.UserProfile
import com.google.gson.annotations.SerializedName

/**
 * A user's public profile, looked up by public user id.
 */
data class UserProfileResponse(
    @SerializedName("data") val data: UserProfile,
)
