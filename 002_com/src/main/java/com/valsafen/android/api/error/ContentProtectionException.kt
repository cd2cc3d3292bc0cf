package com.valsafen.android.api.error

/**
 * An error raised while acquiring the rights to play protected content.
 */
open class ContentProtectionException @JvmOverloads constructor(
    code: ErrorCode,
    message: String?,
    cause: Throwable? = null
) : ValsaFenException(code, message, cause)
