package app.dto

import com.google.gson.annotations.SerializedName

/**
 * Countries offered for phone sign-in.
 */
data class CountriesResponse(
    @SerializedName("countries") val countries: List<CountryDto> = emptyList(),
)

/**
 * One country: ISO code, display name and dialling code (name and dial code may be absent).
 */
data class CountryDto(
    @SerializedName("code") val code: String,
    @SerializedName("name") val name: String? = null,
    @SerializedName("dialCode") val dialCode: String? = null,
)
