package app.dto

import com.google.gson.annotations.SerializedName

/**
 * The signed-in user's saved position in a program, as reported with the program ("_watchProgress").
 */
data class WatchProgress(
    @SerializedName("offsetSeconds") val offsetSeconds: Int? = null,
)
