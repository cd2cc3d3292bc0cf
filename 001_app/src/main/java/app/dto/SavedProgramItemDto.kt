/*
 * Single saved-program entry; only its string ID is read.
 */
package app.dto

import com.google.gson.annotations.SerializedName

data class SavedProgramItemDto(
    @field:SerializedName("id") var id: String
)
