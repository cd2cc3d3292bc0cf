/*
 * Saved-programs response; entries sit under data, defaulting to an empty list.
 */
package app.dto

import com.google.gson.annotations.SerializedName

data class SavedProgramsResponseDto(
    @field:SerializedName("data") val data: List<SavedProgramItemDto> = emptyList()
)
