/*
 * Gson-mapped response carrying program data, channels, optional pagination and events; every
 * field has a default, so absent keys give empty lists or null.
 */
package app.dto

import com.google.gson.annotations.SerializedName

data class EpgCatalogResponseDto(
    @SerializedName("data") val data: List<EpgCatalogProgram> = emptyList(),
    @SerializedName("channels") val channels: List<ChannelItemDto> = emptyList(),
    @SerializedName("pagination") val pagination: PaginationDto? = null,
    @SerializedName("events") val events: List<EpgEventDto> = emptyList()
)
