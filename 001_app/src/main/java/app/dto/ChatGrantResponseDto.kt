/*
 * Chat grant reply; token and expirationDate stay raw, nullable strings.
 */
package app.dto

import com.google.gson.annotations.SerializedName

data class ChatGrantResponseDto(
    @SerializedName("token") val token: String? = null,
    @SerializedName("expirationDate") val expirationDate: String? = null,
)
