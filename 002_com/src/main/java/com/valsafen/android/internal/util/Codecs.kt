/*
 * Provides two named codecs, http and local, built from one class. decode always throws a
 * LicenseException with the licence error code and DECODE_ERROR, whatever it is given. encode
 * returns its input unchanged, turning null into an empty string.
 */
package com.valsafen.android.internal.util

import com.valsafen.android.api.error.ErrorCode
import com.valsafen.android.internal.license.LicenseException

/**
 * Stand-in for the SDK's hidden licence/report codec. The real encoding is the product's own and is
 * not implemented here on purpose: every decode fails, so a configured licence string can
 * never be read (the licence check then fails with a decode error and the player is invalidated),
 * and what would be encoded (reports, the licence key) is sent as it is, only to the stand-in
 * endpoints that the settings name.
 */
object Codecs {
    /** Codec of licences and reports exchanged with the licence server. */
    @JvmField
    val http = Codec("http")

    /** Codec of the licence key sent with reports. */
    @JvmField
    val local = Codec("local")

    /**
     * The internal constructor limits creating codecs to this module.
     */
    class Codec internal constructor(private val name: String) {
        /** Always fails: the licence decode error, as for any licence that cannot be decoded. */
        fun decode(encoded: String): String {
            // The input is not inspected, so a caller catching LicenseException sees the same
            // failure for every string.
            throw LicenseException(ErrorCode.LICENSE_ERROR, LicenseException.DECODE_ERROR, null)
        }

        /** Hands the value on as it is: the real encoding is not implemented on purpose. */
        fun encode(value: String?): String = value.orEmpty()
    }
}
