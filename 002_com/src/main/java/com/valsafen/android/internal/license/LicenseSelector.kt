package com.valsafen.android.internal.license

import com.valsafen.android.api.ValsaFenConfig
import com.valsafen.android.api.error.ErrorCode
import com.valsafen.android.api.source.SourceDescription
import com.valsafen.android.internal.env.AppEnvironment

/**
 * Picks the license the player runs with: the configured license, the session-cached one, or one
 * fetched from the license server, in that order of preference.
 */
class LicenseSelector {
    private val playerConfig: ValsaFenConfig
    private val licenseChecker: LicenseChecker
    private val licenseSource: LicenseSource

    constructor(playerConfig: ValsaFenConfig) {
        this.playerConfig = playerConfig
        this.licenseChecker = LicenseChecker()
        this.licenseSource =
            LicenseSource(AppEnvironment.getSingleTon().sessionStorage)
    }

    /**
     * Lets the checker and source be supplied directly instead of being built from the app
     * environment's session storage.
     */
    constructor(
        playerConfig: ValsaFenConfig,
        licenseChecker: LicenseChecker,
        licenseSource: LicenseSource
    ) {
        this.playerConfig = playerConfig
        this.licenseChecker = licenseChecker
        this.licenseSource = licenseSource
    }

    /**
     * A renewed license is cached only when it checks VALID; any other outcome, including a failed
     * fetch, clears the cache so a stale entry is not reused.
     */
    suspend fun tryRenewAndCacheLicense(licenseUrl: String?): LicenseData? {
        val renewedLicense: LicenseData? = licenseSource.tryRenewLicense(licenseUrl)
        if (renewedLicense != null && licenseChecker.checkPlayerLicense(renewedLicense) == LicenseChecker.LicenseStatus.VALID) {
            licenseSource.cacheLicense(renewedLicense.encode())
            return renewedLicense
        } else {
            licenseSource.clearCachedLicense()
            return null
        }
    }

    @Throws(LicenseException::class)
    fun checkFeatureLicense(
        license: LicenseData?,
        feature: LicenseFeature
    ) {
        // A null license is a general license error, not a missing-feature error, so callers
        // cannot tell it apart from other failures by code alone.
        if (license == null) {
            throw LicenseException.buildFromErrorCode(ErrorCode.LICENSE_ERROR, null)
        } else if (licenseChecker.checkFeatureLicense(license, feature) == LicenseChecker.LicenseStatus.INVALID) {
            throw LicenseException.buildFromErrorCode(ErrorCode.LICENSE_INVALID_FEATURE, license)
        }
    }

    @Throws(LicenseException::class)
    suspend fun selectPlayerLicense(): LicenseData {
        var licenseServer: String? = playerConfig.getLicenseUrl()
        val license: String? = playerConfig.license
        var configuredLicense: LicenseData? = null

        // Try to decode the configured player license.
        // If none was configured and no license URL was set, use the default license.
        var configCheckStatus: LicenseChecker.LicenseStatus? = null
        // With neither a license string nor a license URL configured, the default license is
        // returned without touching the cache or network.
        if (license == null || license.length == 0) {
            if (licenseServer == null || licenseServer.length == 0) {
                return LicenseData.createDefaultLicense()
            }
        } else {
            configuredLicense = LicenseData.createFromEncoded(license)
            if (licenseServer == null || licenseServer.length == 0) {
                // Without an explicit URL, the server address is the base URL plus the configured
                // license key; the fallback further down compares against this same string.
                licenseServer = DEFAULT_LICENSE_URL + configuredLicense.key
            }
        }

        // Try to decode the cached license, then check the configured license.
        val cachedLicense: LicenseData? = licenseSource.cachedLicense
        if (configuredLicense != null) {
            configCheckStatus = licenseChecker.checkPlayerLicense(configuredLicense)
        }

        // If configured license is valid, we can use it. But also try to renew if it is about to expire.
        if (configuredLicense != null && configCheckStatus == LicenseChecker.LicenseStatus.VALID) {
            // Renewal is attempted only when the cached license cannot stand in, that is, when
            // there is none or it is also near expiry.
            if (configuredLicense.isAboutToExpire() && (cachedLicense == null || cachedLicense.isAboutToExpire())) {
                val renewedLicense: LicenseData? = tryRenewAndCacheLicense(licenseServer)
                if (renewedLicense != null) {
                    return renewedLicense
                } else {
                    return configuredLicense
                }
            }
            return configuredLicense
        }

        // If the cached license was still valid, we should try to use that instead.
        // But also try to renew if it is about to expire.
        // If the cached license became invalid, clear the cache.
        if (cachedLicense != null) {
            if (licenseChecker.checkPlayerLicense(cachedLicense) == LicenseChecker.LicenseStatus.VALID) {
                if (cachedLicense.isAboutToExpire()) {
                    val renewedLicense: LicenseData? = tryRenewAndCacheLicense(licenseServer)
                    if (renewedLicense != null) {
                        return renewedLicense
                    } else {
                        return cachedLicense
                    }
                }
                return cachedLicense
            } else {
                // An invalid cached license is dropped here so later calls do not decode and
                // reject it again.
                licenseSource.clearCachedLicense()
            }
        }

        // Reached when no configured or cached license was usable; licenseServer may still be null
        // if only a URL-less configuration failed, in which case the fetch returns null.
        val obfuscatedLicense: String? = licenseSource.getLicenseFromServer(licenseServer)
        if (obfuscatedLicense == null || obfuscatedLicense.length == 0) {
            // The license server could not give us a license.
            // If the configured license expired and the default license URL was used, fall back to it.
            if (configuredLicense != null && configCheckStatus == LicenseChecker.LicenseStatus.EXPIRED) {
                // The expired license is turned into a dummy license only when the default URL was
                // derived from it, not when a custom URL was configured.
                if (licenseServer == (DEFAULT_LICENSE_URL + configuredLicense.key)) {
                    // Turn the expired configured license into a dummy license.
                    return configuredLicense.convertToDummyLicense()
                }
            }
        } else {
            // The license server could give us a license, decode it and validate it.
            val licenseData: LicenseData = LicenseData.createFromEncoded(obfuscatedLicense)
            // Reuses configCheckStatus, so an EXPIRED server license produces LICENSE_EXPIRED
            // below even if the configured license was INVALID.
            configCheckStatus = licenseChecker.checkPlayerLicense(licenseData)
            if (configCheckStatus == LicenseChecker.LicenseStatus.VALID) {
                // The server license is valid, cache it and return it.
                licenseSource.cacheLicense(obfuscatedLicense)
                return licenseData
            }
        }

        // If the previous steps were unsuccessful, the configured license cannot be used.
        if (configCheckStatus == LicenseChecker.LicenseStatus.EXPIRED) {
            // configuredLicense may be null here, when only a license URL was configured.
            throw LicenseException.buildFromErrorCode(ErrorCode.LICENSE_EXPIRED, configuredLicense)
        } else {
            throw LicenseException.buildFromErrorCode(ErrorCode.LICENSE_ERROR, configuredLicense)
        }
    }

    @Throws(
        LicenseException::class
    )
    suspend fun selectSourceLicense(
        playerLicense: LicenseData?,
        source: SourceDescription?
    ): LicenseData? {
        // Unlike the source check, a missing player license always fails rather than passing
        // through.
        if (playerLicense == null) {
            throw LicenseException.buildFromErrorCode(ErrorCode.LICENSE_ERROR, null)
        }
        if (source == null) {
            return playerLicense
        }

        // If the player license is about to expire, try to renew it
        var renewedLicense: LicenseData = playerLicense
        // Renewal uses the same URL rule as selectPlayerLicense; if renewal fails, the old license
        // is validated and used as is.
        if (playerLicense.isAboutToExpire()) {
            var licenseServer: String? = playerConfig.getLicenseUrl()
            if (licenseServer == null || licenseServer.length == 0) {
                licenseServer = DEFAULT_LICENSE_URL + playerLicense.key
            }
            val r: LicenseData? = tryRenewAndCacheLicense(licenseServer)
            if (r != null) {
                renewedLicense = r
            }
        }

        // Validate the (possibly renewed) license.
        val checkStatus: LicenseChecker.LicenseStatus? = licenseChecker.checkPlayerLicense(renewedLicense)
        // Any status other than INVALID or EXPIRED, including null, passes this check.
        if (checkStatus == LicenseChecker.LicenseStatus.INVALID) {
            throw LicenseException.buildFromErrorCode(ErrorCode.LICENSE_ERROR, renewedLicense)
        } else if (checkStatus == LicenseChecker.LicenseStatus.EXPIRED) {
            throw LicenseException.buildFromErrorCode(ErrorCode.LICENSE_EXPIRED, renewedLicense)
        }

        // Ensure the license allows this source.
        if (licenseChecker.checkPlayerLicenseForSource(renewedLicense, source) == LicenseChecker.LicenseStatus.INVALID) {
            throw LicenseException.buildFromErrorCode(ErrorCode.LICENSE_INVALID_SOURCE, renewedLicense)
        }
        return renewedLicense
    }

    companion object {
        /** The licence server: the setting `valsafen.license.url` (a stand-in on this machine) where it is set. */
        val DEFAULT_LICENSE_URL: String = System.getProperty("valsafen.license.url") ?: "https://license-validation.example/1/"
    }
}
