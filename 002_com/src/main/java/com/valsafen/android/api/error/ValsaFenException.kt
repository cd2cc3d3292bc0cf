package com.valsafen.android.api.error

/**
 * An error raised by the player, classified by its [code].
 */
open class ValsaFenException @JvmOverloads constructor(
    val code: ErrorCode,
    message: String?,
    cause: Throwable? = null
) : Exception(message, cause)
