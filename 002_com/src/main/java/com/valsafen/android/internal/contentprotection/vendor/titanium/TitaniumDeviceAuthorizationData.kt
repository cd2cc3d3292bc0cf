package com.valsafen.android.internal.contentprotection.vendor.titanium

/**
 * Data class for the device authorization data, holding the Latens registration.
 */
data class TitaniumDeviceAuthorizationData(
    val LatensRegistration: TitaniumLatensRegistration,
)
