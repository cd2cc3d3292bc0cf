/*
 * Builds two ordinal-to-case tables at class load, one for key systems and one for license types,
 * for use by switch statements.
 */
package com.valsafen.android.internal.contentprotection.vendor;

import com.valsafen.android.api.contentprotection.KeySystemId;
import com.valsafen.android.api.source.drm.LicenseType;

public abstract class KeySystemMapping {
    public static final int[] $EnumSwitchMapping$0;
    public static final int[] $EnumSwitchMapping$1;

    static {
        // Maps WIDEVINE to 1, PLAYREADY to 2, FAIRPLAY to 3 and CLEAR_KEY to 4; any other key
        // system stays 0.
        int[] keySystemMapping = new int[KeySystemId.values().length];
        // Each lookup has its own guard so that one absent constant does not stop the remaining
        // slots from being filled.
        try {
            keySystemMapping[KeySystemId.WIDEVINE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            keySystemMapping[KeySystemId.PLAYREADY.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            keySystemMapping[KeySystemId.FAIRPLAY.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            keySystemMapping[KeySystemId.CLEAR_KEY.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$0 = keySystemMapping;
        // Only PERSISTENT gets a case, 1; every other license type reads as 0, the no-match value.
        int[] licenseTypeMapping = new int[LicenseType.values().length];
        try {
            licenseTypeMapping[LicenseType.PERSISTENT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$1 = licenseTypeMapping;
    }
}
