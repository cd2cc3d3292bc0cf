package app.dto

import com.google.gson.annotations.SerializedName

/**
 * The signed-in user's reward coin balance.
 */
data class CoinBalanceResponse(
    @SerializedName("balance") val balance: Int = 0,
)
