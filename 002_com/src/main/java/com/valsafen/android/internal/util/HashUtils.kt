package com.valsafen.android.internal.util

import java.security.MessageDigest

/**
 * Hashes used to name cache files after their keys.
 */
object HashUtils {
    /** The MD5 digest of [value]'s UTF-8 bytes, as 32 lower-case hex digits. */
    @JvmStatic
    fun md5(value: String): String =
        MessageDigest.getInstance("MD5").digest(value.toByteArray(Charsets.UTF_8))
            .joinToString("") { "%02x".format(it.toInt() and 0xff) }
}
