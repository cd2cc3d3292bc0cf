/*
 * Groups the customer, account and portal identifiers with the required device info; FriendlyName
 * and AppVersion may be null.
 */
package com.valsafen.android.internal.contentprotection.vendor.titanium

data class TitaniumLatensRegistration(
    val CustomerName: String,
    val AccountName: String,
    val PortalId: String,
    val FriendlyName: String?,
    val AppVersion: String?,
    val DeviceInfo: TitaniumDeviceInfo,
)
