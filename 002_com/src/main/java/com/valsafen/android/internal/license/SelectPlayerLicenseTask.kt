/*
 * Asks the selector for a player license, stores it in the shared holder, and returns it to the
 * caller.
 */
package com.valsafen.android.internal.license

internal class SelectPlayerLicenseTask(
    private val licenseHolder: LicenseHolder, private val licenseSelector: LicenseSelector,
) : SelectLicenseTask {

    override suspend fun selectLicense(): LicenseData {
        val license: LicenseData = licenseSelector.selectPlayerLicense()
        licenseHolder.setLicense(license)
        return license
    }
}
