/*
 * Describes one watch event in a request's events list.
 */
package app.dto

import com.google.gson.annotations.SerializedName

/**
 * The type and programId are required, and offsetSeconds may be null.
 */
data class ProgramWatchEvent(
    @SerializedName("type") val type: String,
    @SerializedName("programId") val programId: String,
    @SerializedName("offsetSeconds") val offsetSeconds: Int? = null,
)
