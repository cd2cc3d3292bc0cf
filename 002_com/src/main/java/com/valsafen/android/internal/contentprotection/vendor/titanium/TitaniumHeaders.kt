/*
 * Builds the one header that registers the device with the licence server. Configuration fields
 * and platform build values become a registration, which Gson turns into JSON and which is then
 * base64-encoded.
 */
package com.valsafen.android.internal.contentprotection.vendor.titanium

import android.content.Context
import android.os.Build
import android.util.Base64
import com.google.gson.Gson
import com.valsafen.android.api.source.drm.preintegration.TitaniumDRMConfiguration

/**
 * The header that registers the device with Titanium's licence server: its authorisation data
 * (the Latens registration with the device and CDM info) as base64 JSON.
 */
internal object TitaniumHeaders {

    fun createTitaniumHeaders(
        context: Context,
        configuration: TitaniumDRMConfiguration,
        cdmDescription: TitaniumCdmDescription,
    ): Map<String, String> {
        // A null appVersion in the configuration falls back to the versionName of the app's own
        // installed package.
        val registration = TitaniumLatensRegistration(
            CustomerName = configuration.customerName,
            AccountName = configuration.accountName,
            PortalId = configuration.portalId,
            FriendlyName = configuration.friendlyName,
            AppVersion = configuration.appVersion
                ?: context.packageManager.getPackageInfo(context.packageName, 0).versionName,
            DeviceInfo = TitaniumDeviceInfo(
                FormatVersion = "1",
                DeviceType = "Android",
                OSType = "Android",
                OSVersion = Build.VERSION.RELEASE,
                DRMProvider = cdmDescription.drmProvider,
                DRMVersion = cdmDescription.drmVersion,
                DRMType = cdmDescription.drmType,
                DeviceVendor = Build.MANUFACTURER,
                DeviceModel = Build.MODEL,
            ),
        )
        // Gson takes JSON keys from property names by default, so the capitalised names above
        // become the keys exactly as written.
        val json = Gson().toJson(TitaniumDeviceAuthorizationData(registration))
        // NO_WRAP keeps the base64 on one line, because a line break is not allowed inside an HTTP
        // header value.
        return mapOf("AuthorizationData" to Base64.encodeToString(json.encodeToByteArray(), Base64.NO_WRAP))
    }
}
