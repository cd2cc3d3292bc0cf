package com.valsafen.android.api.cache

import com.valsafen.android.api.error.ErrorCode

/**
 * An error that occurred during caching.
 *
 * @property errorCode The [ErrorCode] of the error.
 * @property description The description of the error.
 */
class CachingTaskError @JvmOverloads constructor(val errorCode: ErrorCode, val description: String, cause: Throwable? = null) : Exception(description, cause)
