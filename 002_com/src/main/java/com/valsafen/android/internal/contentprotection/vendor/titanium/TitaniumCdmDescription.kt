/*
 * Maps each supported CDM to the three strings that the registration's device info reports; the
 * header builder copies them unchanged into DRMProvider, DRMVersion and DRMType.
 */
package com.valsafen.android.internal.contentprotection.vendor.titanium

/**
 * The CDM that a Titanium registration describes: its DRM provider, version and type, as the
 * registration's device info carries them.
 */
enum class TitaniumCdmDescription(val drmProvider: String, val drmVersion: String, val drmType: String) {
    PlayreadyV2("Microsoft", "2", "PlayReady"),
    PlayreadyV3("Microsoft", "3", "PlayReady"),
    Widevine("Google", "1", "Widevine"),
}
