/*
 * Chooses a source license from the holder's current license and the given, possibly null, source
 * description, then replaces the holder's license with the result, which may be null.
 */
package com.valsafen.android.internal.license

import com.valsafen.android.api.source.SourceDescription

internal class SelectSourceLicenseTask(
    private val licenseHolder: LicenseHolder,
    private val licenseSelector: LicenseSelector,
    private val sourceDescription: SourceDescription?,
) : SelectLicenseTask {

    override suspend fun selectLicense(): LicenseData? {
        val license = licenseSelector.selectSourceLicense(
            licenseHolder.getLicense(),
            sourceDescription,
        )
        licenseHolder.setLicense(license)
        return license
    }
}
