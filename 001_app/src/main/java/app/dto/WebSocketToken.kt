package app.dto

import com.google.gson.annotations.SerializedName

/**
 * Nonce that authorizes the viewer-count WebSocket connection.
 */
data class WebSocketToken(
    @SerializedName("token") val token: String,
)
