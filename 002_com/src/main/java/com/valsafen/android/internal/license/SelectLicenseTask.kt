/*
 * Abstracts choosing a license, which may return null or throw LicenseException.
 */
package com.valsafen.android.internal.license

interface SelectLicenseTask {
  @Throws(LicenseException::class)
  suspend fun selectLicense(): LicenseData?
}
