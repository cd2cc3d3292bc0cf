package com.valsafen.android.internal.util

import com.valsafen.android.api.error.ErrorCode
import com.valsafen.android.internal.license.LicenseException

/**
 * Stand-in for the SDK's hidden licence/report codec. The real encoding is the product's own and is
 * not implemented here on purpose: every decode and encode fails, so a configured licence string can
 * never be read (the licence check then fails with a decode error and the player is invalidated) and
 * nothing is encoded.
 */
object Codecs {
    /** Codec of licences and reports exchanged with the licence server. */
    @JvmField
    val http = Codec("http")

    /** Codec of the licence key sent with reports. */
    @JvmField
    val local = Codec("local")

    class Codec internal constructor(private val name: String) {
        /** Always fails: the licence decode error, as for any licence that cannot be decoded. */
        fun decode(encoded: String): String {
            throw LicenseException(ErrorCode.LICENSE_ERROR, LicenseException.DECODE_ERROR, null)
        }

        /** Always fails: the encoding is not implemented on purpose. */
        fun encode(value: String?): String {
            throw UnsupportedOperationException("The $name codec is not implemented on purpose")
        }
    }
}
