/*
 * Represents a program list response, with the entries under "data" and optional pagination.
 */
package app.dto

import com.google.gson.annotations.SerializedName

data class ProgramsResponseDto(
    @SerializedName("data") val data: List<ProgramItemDto> = emptyList(),
    @SerializedName("pagination") val pagination: PaginationDto? = null,
)
