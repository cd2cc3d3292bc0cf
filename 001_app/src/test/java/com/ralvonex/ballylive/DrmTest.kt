/*
 * Drives a Widevine key request through the SDK's DRM callback for each vendor configuration and
 * checks the licence bytes that come back. The callback helper asks the shared instance's registry
 * for the integration that matches a configuration, then wraps it with a DefaultNetwork in an
 * IntegrationDrmCallback. executeKeyRequest sends the one shared request and returns the licence.
 * The first three configurations must yield the challenge's own bytes, while the Azure one must
 * end in an HTTP error.
 */
package com.ralvonex.ballylive

import androidx.media3.common.C
import androidx.media3.datasource.HttpDataSource
import androidx.media3.exoplayer.drm.ExoMediaDrm
import com.valsafen.android.api.ValsaFenGlobal
import com.valsafen.android.api.contentprotection.KeySystemId
import com.valsafen.android.api.source.drm.DRMConfiguration
import com.valsafen.android.api.source.drm.preintegration.AzureDRMConfiguration
import com.valsafen.android.api.source.drm.preintegration.DRMTodayConfiguration
import com.valsafen.android.api.source.drm.preintegration.TitaniumDRMConfiguration
import com.valsafen.android.internal.ValsaFenGlobalImpl
import com.valsafen.android.internal.drm.IntegrationDrmCallback
import com.valsafen.android.internal.network.DefaultNetwork
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment

/**
 * A Widevine licence request of the SDK's DRM session goes through the content protection integration
 * that the shared instance registered for the configuration (no CDM runs here: the request is the
 * media3 form of one) to the licence server stand-in.
 */
@RunWith(TvRunner::class)
class DrmTest {
    /**
     * The registry belongs to the shared instance, so every callback built here uses the
     * integrations that instance registered. The cast only reaches the implementation's registry
     * accessor.
     */
    private val registry = (ValsaFenGlobal.getSharedInstance(RuntimeEnvironment.getApplication()) as ValsaFenGlobalImpl)
        .contentProtectionIntegrationRegistry
    private val request = ExoMediaDrm.KeyRequest("challenge".toByteArray(), System.getProperty("app.api.baseUrl") + "drm/widevine")

    /**
     * Both !! fail the test with a NullPointerException if the configuration names no integration,
     * or if the registry builds none for it under Widevine.
     */
    private fun callback(configuration: DRMConfiguration) = IntegrationDrmCallback(
        registry.buildContentProtectionIntegration(configuration.integration!!, KeySystemId.WIDEVINE, configuration)!!,
        DefaultNetwork(),
    )

    @Test
    fun theVendorIntegrationsAuthoriseTheRequestAndUnwrapTheLicence() {
        // The token or, without one, the custom data header; the answer's JSON is unwrapped.
        assertArrayEquals("challenge".toByteArray(), callback(DRMTodayConfiguration(token = "token")).executeKeyRequest(C.WIDEVINE_UUID, request))
        assertArrayEquals("challenge".toByteArray(), callback(DRMTodayConfiguration(userId = "u", sessionId = "s", merchant = "m")).executeKeyRequest(C.WIDEVINE_UUID, request))
        // Titanium's registration header, its licence as it comes.
        assertArrayEquals("challenge".toByteArray(), callback(TitaniumDRMConfiguration("customer", "account", "portal")).executeKeyRequest(C.WIDEVINE_UUID, request))
        // Azure's integration adds no DRMtoday authorisation: the server refuses it.
        assertThrows(HttpDataSource.InvalidResponseCodeException::class.java) {
            callback(AzureDRMConfiguration("token")).executeKeyRequest(C.WIDEVINE_UUID, request)
        }
    }
}
