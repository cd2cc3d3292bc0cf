/*
 * Turns a DRM configuration into a Widevine session manager whose key requests pass through a
 * content protection integration. build takes the integration from the shared registry and gives
 * it to IntegrationDrmCallback, which the session manager calls for provisioning and licences.
 * Every request is finally sent through a media3 data source over the same DefaultNetwork.
 */
package com.valsafen.android.internal.drm

import android.content.Context
import androidx.media3.common.C
import androidx.media3.datasource.DataSourceInputStream
import androidx.media3.datasource.DataSpec
import androidx.media3.exoplayer.drm.DefaultDrmSessionManager
import androidx.media3.exoplayer.drm.ExoMediaDrm
import androidx.media3.exoplayer.drm.FrameworkMediaDrm
import androidx.media3.exoplayer.drm.MediaDrmCallback
import com.valsafen.android.api.ValsaFenGlobal
import com.valsafen.android.api.contentprotection.ContentProtectionIntegration
import com.valsafen.android.api.contentprotection.KeySystemId
import com.valsafen.android.api.contentprotection.Request
import com.valsafen.android.api.contentprotection.RequestMethod
import com.valsafen.android.api.contentprotection.Response
import com.valsafen.android.api.source.drm.DRMConfiguration
import com.valsafen.android.internal.ValsaFenGlobalImpl
import com.valsafen.android.internal.contentprotection.ResponseImpl
import com.valsafen.android.internal.network.DefaultNetwork
import com.valsafen.android.internal.player.media3.ExoHttpDataSource
import java.util.UUID
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.runBlocking

/**
 * Builds the Widevine session manager of a DRM configuration. Its licence requests go through the
 * content protection integration registered for the configuration's integration id, when there is
 * one, which may change the request or answer it, and then its response.
 */
internal class DrmSessionManagerBuilder(private val context: Context, private val network: DefaultNetwork) {

    fun build(drmConfiguration: DRMConfiguration): DefaultDrmSessionManager {
        // Casts the shared global to ValsaFenGlobalImpl to reach the registry; any other
        // implementation throws ClassCastException here.
        val registry = (ValsaFenGlobal.getSharedInstance(context) as ValsaFenGlobalImpl).contentProtectionIntegrationRegistry
        // When there is no integration id, an anonymous integration that overrides no hook is
        // used, so the callback never handles null.
        val integration = drmConfiguration.integration?.let {
            registry.buildContentProtectionIntegration(it, KeySystemId.WIDEVINE, drmConfiguration)
        } ?: object : ContentProtectionIntegration() {}
        return DefaultDrmSessionManager.Builder()
            .setUuidAndExoMediaDrmProvider(C.WIDEVINE_UUID, FrameworkMediaDrm.DEFAULT_PROVIDER)
            .build(IntegrationDrmCallback(integration, network))
    }
}

/** Sends the CDM's requests through [integration]'s licence hooks and the SDK's network. */
internal class IntegrationDrmCallback(
    private val integration: ContentProtectionIntegration,
    network: DefaultNetwork,
) : MediaDrmCallback {

    private val dataSourceFactory = ExoHttpDataSource.Factory(network)

    /**
     * Provisioning skips the integration. Its data is decoded as text and appended as a query
     * parameter, so data "abc" gives defaultUrl + "&signedRequest=abc"; this assumes defaultUrl
     * already has a query.
     */
    override fun executeProvisionRequest(uuid: UUID, request: ExoMediaDrm.ProvisionRequest): ByteArray =
        send(Request(request.defaultUrl + "&signedRequest=" + String(request.data))).body

    /**
     * runBlocking holds the media DRM thread until both hooks resume their continuations; an
     * integration that never calls its resumer leaves the key request waiting.
     */
    override fun executeKeyRequest(uuid: UUID, request: ExoMediaDrm.KeyRequest): ByteArray = runBlocking {
        val licenseRequest = Request(request.licenseServerUrl).apply { body = request.data }
        // A ResponseResult means the integration answered itself and nothing is sent. A
        // RequestResult is sent, possibly changed, and the bytes the response hook resumes with
        // become the licence.
        when (val result = suspendCoroutine { integration.onLicenseRequest(licenseRequest, LicenseRequestResumer(it)) }) {
            is DrmLicenseResult.ResponseResult -> result.response
            is DrmLicenseResult.RequestResult -> {
                val response = send(result.request)
                suspendCoroutine { integration.onLicenseResponse(response, LicenseResponseResumer(it)) }
            }
        }
    }

    private fun send(request: Request): Response {
        val dataSource = dataSourceFactory.createDataSource()
        val dataSpec = DataSpec.Builder()
            .setUri(request.url)
            .setHttpMethod(if (request.method == RequestMethod.GET) DataSpec.HTTP_METHOD_GET else DataSpec.HTTP_METHOD_POST)
            .setHttpBody(request.body)
            .setHttpRequestHeaders(request.headers)
            .build()
        // Read before the stream closes the source: a status other than 2xx has thrown already.
        return DataSourceInputStream(dataSource, dataSpec).use { stream ->
            val body = stream.readBytes()
            // Only the first value of each response header is kept, and a header with no values
            // maps to an empty string.
            val headers = dataSource.responseHeaders.mapValues { it.value.firstOrNull().orEmpty() }
            ResponseImpl(request, dataSource.uri.toString(), dataSource.responseCode, "", headers, body)
        }
    }
}
