/*
 * Checks LicenseChecker against the SDK's default licence and against copies of it with one field
 * changed. It then checks LicenseSelector with a licence string, with a licence URL, and with
 * neither. The checker's rules need no network. The selector checks run in runBlocking because
 * selectPlayerLicense suspends.
 */
package com.ralvonex.ballylive

import com.valsafen.android.api.ValsaFenConfig
import com.valsafen.android.api.source.SourceDescription
import com.valsafen.android.internal.env.AppEnvironment
import com.valsafen.android.internal.license.LicenseChecker
import com.valsafen.android.internal.license.LicenseChecker.LicenseStatus.EXPIRED
import com.valsafen.android.internal.license.LicenseChecker.LicenseStatus.INVALID
import com.valsafen.android.internal.license.LicenseChecker.LicenseStatus.VALID
import com.valsafen.android.internal.license.LicenseData
import com.valsafen.android.internal.license.LicenseException
import com.valsafen.android.internal.license.LicenseSelector
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The player SDK's licence rules: platform, expiry and the source's domain; no decodable licence without the real codec. */
@RunWith(TvRunner::class)
@Config(qualifiers = TvHost.QUALIFIERS)
class LicenseTest {
    private val checker = LicenseChecker()
    private val default = LicenseData.createDefaultLicense()

    @Test
    fun aLicenceNeedsThisPlatformAnUnexpiredDateAndTheSourcesDomain() {
        assertEquals(VALID, checker.checkPlayerLicense(default))
        // Changing only the sdks list to web makes the licence invalid for this platform.
        assertEquals(INVALID, checker.checkPlayerLicense(default.copy(sdks = listOf("web"))))
        assertEquals(INVALID, checker.checkPlayerLicense(default.copy(key = "")))
        // An expiry one millisecond in the past is enough for EXPIRED.
        assertEquals(EXPIRED, checker.checkPlayerLicense(default.copy(expirationDate = System.currentTimeMillis() - 1)))
        fun source(url: String) = SourceDescription.Builder(url).build()
        // The default licence is bound to its one domain: the app's stream on this machine is refused.
        assertEquals(INVALID, checker.checkPlayerLicenseForSource(default, source(System.getProperty("app.api.baseUrl") + "streams/ballpark/index.m3u8")))
        // A source on the licence's domain passes with the same default licence.
        assertEquals(VALID, checker.checkPlayerLicenseForSource(default, source("https://cdn.media-sdk.example/live.m3u8")))
    }

    @Test
    fun aConfiguredLicenceAndTheLicenceServersAnswerCantBeDecoded() = runBlocking {
        // The environment instance is created before any LicenseSelector is built.
        AppEnvironment.createInstance(RuntimeEnvironment.getApplication())
        // Returns the failure of one selection, or null when it succeeds, so a success fails the
        // comparison with the error message.
        suspend fun refusal(config: ValsaFenConfig) = runCatching { LicenseSelector(config).selectPlayerLicense() }.exceptionOrNull()
        // A literal licence string that doesn't decode fails with DECODE_ERROR.
        assertEquals(LicenseException.DECODE_ERROR, refusal(ValsaFenConfig.Builder().license("any licence").build())?.message)
        // A licence URL of its own: the stand-in server refuses, and its answer is read as a licence that can't be decoded.
        assertEquals(LicenseException.DECODE_ERROR, refusal(ValsaFenConfig.Builder().licenseUrl(LicenseSelector.DEFAULT_LICENSE_URL + "key").build())?.message)
        // With neither, the default licence.
        assertEquals("android-default", LicenseSelector(ValsaFenConfig.Builder().build()).selectPlayerLicense().key)
    }
}
