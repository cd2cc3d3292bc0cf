package com.valsafen.android.internal.license

import android.util.Log
import com.valsafen.android.api.source.SourceDescription
import com.valsafen.android.internal.util.Logger2
import java.net.URI
import java.net.URISyntaxException
import java.util.regex.Pattern

class LicenseChecker {

  /**
   * A null feature list counts as INVALID, the same as a list without the feature's id.
   */
  fun checkFeatureLicense(license: LicenseData, feature: LicenseFeature): LicenseStatus {
    return if (license.features?.contains(feature.id) ?: false) {
      LicenseStatus.VALID
    } else {
      LicenseStatus.INVALID
    }
  }

  /**
   * Checks if a player-level license is valid.
   *
   * @param licenseData  the [LicenseData] to check (can be null)
   * @return LicenseStatus of the checked license
   */
  fun checkPlayerLicense(licenseData: LicenseData?): LicenseStatus {
    // Without a license, the player is deemed invalid
    if (licenseData == null) {
      return LicenseStatus.INVALID
    }

    // Bail out early if the minimal license requirements are not met (e.g. missing key, missing customer id)
    if (!licenseData.isValid()) {
      return LicenseStatus.INVALID
    }

    // Check if the current platform is in the list of compatible platforms by the license
    val sdks: List<String> = licenseData.sdks
    // The license must name at least one of the three platform ids this SDK runs on.
    if (sdks.isEmpty() || !(sdks.contains("android") || sdks.contains("androidtv") || sdks.contains("firetv"))) {
      return LicenseStatus.INVALID
    }

    // Check the license expiration date
    val expirationTimestamp: Long = licenseData.expirationDate
    val currentTimestamp: Long = System.currentTimeMillis()
    // The comparison is inclusive, so the license is still VALID at its exact expiration
    // millisecond.
    return if (currentTimestamp <= expirationTimestamp) {
      LicenseStatus.VALID
    } else LicenseStatus.EXPIRED
  }

  /**
   * Checks if a player-level license is valid for the provided source.
   *
   * @param license            - The license to check.
   * @param sourceDescription  - The src to check against.
   * @return LicenseStatus of the checked license.
   */
  fun checkPlayerLicenseForSource(license: LicenseData, sourceDescription: SourceDescription?): LicenseStatus {
    // If the license isn't bound to a domain anyway, just return valid immediately
    if (sourceDescription == null || license.domainsSource.isEmpty() || license.domainsSource.contains("*")) {
      return LicenseStatus.VALID
    }
    // Every source must pass; the first one that fails makes the whole description INVALID.
    for (source in sourceDescription.sources) {
      val sourceStatus = sourceStatus(source.src, license)
      if (sourceStatus == LicenseStatus.VALID) {
        continue
      } else {
        return LicenseStatus.INVALID
      }
    }
    return LicenseStatus.VALID
  }

  /**
   * Only web-scheme or protocol-relative ("//...") URIs are checked against domains. Other schemes
   * and unparseable strings fall through to VALID.
   */
  private fun sourceStatus(src: String, license: LicenseData): LicenseStatus {
    try {
      val srcUri = URI(src)
      if (DomainPatterns.WEB_PROTOCOLS.contains(srcUri.scheme) || srcUri.toString().startsWith("//")) {
        for (domain in license.domainsSource) {
          if (matchesDomain(srcUri.host, domain)) {
            return LicenseStatus.VALID
          }
        }
        return LicenseStatus.INVALID
      }
    } catch (e: URISyntaxException) {
      e.printStackTrace()
    }
    return LicenseStatus.VALID
  }

  enum class LicenseStatus {
    VALID,
    EXPIRED,
    INVALID
  }

  companion object {
    private const val TAG = "THEO_License"

    /**
     * Checks whether the host [src] matches the licensed [domain].
     */
    fun matchesDomain(src: String?, domain: String?): Boolean {
      if (src == null) {
        // the src could not be parsed
        return false
      }

      var domain = domain

      // A null domain throws here. Surrounding whitespace is dropped before comparing.
      domain = domain!!.trim().toString()
      if (domain == "*") {
        // any domain is allowed
        return true
      }

      // remove trailing dots from src's domain
      val endDotsRegex = Pattern.compile("\\.+$")
      val endDotsMatcher = endDotsRegex.matcher(src)
      val _src = endDotsMatcher.replaceAll("")

      if (_src == domain) {
        // we have a match
        return true
      }

      // If the domain is a IP-range via wildcards
      if (domain.startsWith("ip-range(")) {
        // Only a domain that fully matches the compiled pattern with exactly four groups builds a
        // regex. Anything else falls through to the suffix comparison.
        val ipdomainMatcher = DomainPatterns.COMPILED_IP_PATTERN.matcher(domain)
        try {
          if (ipdomainMatcher.matches()) {
            val matchResult = ipdomainMatcher.toMatchResult()

            if (matchResult.groupCount() == 4) {
              val expIpSb = StringBuilder("^")
              // The first group is copied as is. Each "*" in groups 2 to 4 becomes a regex
              // matching one octet from 0 to 255. The result is anchored with ^ and $ and joined
              // by escaped dots.
              expIpSb.append(matchResult.group(1)).append("\\.").append(if (matchResult.group(2) == "*") "(25[0-5]|2[0-4][0-9]|[01]?[0-9][0-9]?)" else matchResult.group(2)).append("\\.")
                .append(if (matchResult.group(3) == "*") "(25[0-5]|2[0-4][0-9]|[01]?[0-9][0-9]?)" else matchResult.group(3)).append("\\.")
                .append(if (matchResult.group(4) == "*") "(25[0-5]|2[0-4][0-9]|[01]?[0-9][0-9]?)" else matchResult.group(4)).append('$')
              val exp = expIpSb.toString()
              val expPattern = Pattern.compile(exp)
              val expMatcher = expPattern.matcher(_src)
              return expMatcher.matches()
            }
          }
        } catch (e: Exception) {
          if (Logger2.isTagEnabled(TAG)) {
            val errorMessage = "Error while checking ip-range domain: ${e.message}"
            Log.e(TAG, errorMessage)
            Logger2.dispatchLog(Log.ERROR, TAG, errorMessage)
          }
          // if there's an error while checking the ip-range, fallback to comparing domains
        }
      }
      // otherwise, make a simple comparison between endings
      return _src.endsWith(".$domain")
    }
  }
}
