/*
 * Represents a license failure that carries the license data involved, if any, along with the
 * error code and reason. The companion pairs each license error code with a fixed message.
 */
package com.valsafen.android.internal.license

import com.valsafen.android.api.error.ErrorCode
import com.valsafen.android.api.error.ValsaFenException

class LicenseException(errorCode: ErrorCode, reason: String, license: LicenseData?) : ValsaFenException(errorCode, reason) {
  /**
   * Null when no license was decoded, as with the decode error thrown from
   * LicenseData.createFromEncoded.
   */
  private val license: LicenseData?

  init {
    this.license = license
  }

  fun getLicense(): LicenseData? {
    return license
  }

  companion object {
    const val INVALID_LICENSE_ERROR = "The license for this player is invalid."
    const val INVALID_LICENSE_FEATURE_ERROR = "The current feature is incompatible with the license for this player."
    const val INVALID_SOURCE_ERROR = "The provided video source is incompatible with the license for this player."
    const val EXPIRED_LICENSE_ERROR = "The usage license for this video player has expired."
    const val DECODE_ERROR = "The provided license could not be decoded correctly."
    /**
     * Three specific codes get their own message. Any other code keeps that code but gets the
     * generic invalid-license message; for example, LICENSE_ERROR from createFromEncoded is
     * handled this way.
     */
    fun buildFromErrorCode(errorCode: ErrorCode, license: LicenseData?): LicenseException {
      return if (errorCode == ErrorCode.LICENSE_INVALID_SOURCE) {
        LicenseException(
          ErrorCode.LICENSE_INVALID_SOURCE, INVALID_SOURCE_ERROR, license
        )
      } else if (errorCode == ErrorCode.LICENSE_EXPIRED) {
        LicenseException(
          ErrorCode.LICENSE_EXPIRED, EXPIRED_LICENSE_ERROR, license
        )
      } else if (errorCode == ErrorCode.LICENSE_INVALID_FEATURE) {
        LicenseException(
          ErrorCode.LICENSE_INVALID_FEATURE, INVALID_LICENSE_FEATURE_ERROR, license
        )
      } else {
        LicenseException(
          errorCode, INVALID_LICENSE_ERROR, license
        )
      }
    }
  }
}
