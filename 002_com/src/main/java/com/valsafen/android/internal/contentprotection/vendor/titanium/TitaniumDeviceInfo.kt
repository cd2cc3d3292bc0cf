/*
 * Describes the device for a Latens registration; only FormatVersion is required, and every other
 * field may be null.
 */
package com.valsafen.android.internal.contentprotection.vendor.titanium

data class TitaniumDeviceInfo(
    val FormatVersion: String,
    val DeviceType: String?,
    val OSType: String?,
    val OSVersion: String?,
    val DRMProvider: String?,
    val DRMVersion: String?,
    val DRMType: String?,
    val DeviceVendor: String?,
    val DeviceModel: String?,
)
