/*
 * Request body for a chat grant; refresh is false unless set.
 */
package app.dto

import com.google.gson.annotations.SerializedName

data class ChatGrantRequestDto(
    @SerializedName("refresh") val refresh: Boolean = false,
)
