package com.valsafen.android.api.cast.chromecast

/**
 * An error that occurred while casting.
 */
data class CastError(
    val errorCode: String,
    val description: String?,
)
