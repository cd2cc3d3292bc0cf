/*
 * The licence sits in a single volatile field, so a value set on one thread is seen by readers on
 * others; nothing else guards it.
 */
package com.valsafen.android.internal.license;

/**
 * Holds the licence selected last for a player, so that source checks start from it and the
 * analytics reporter reads its key. Null until the first selection has finished.
 */
public final class LicenseHolder {
    private volatile LicenseData license;

    public LicenseData getLicense() {
        return license;
    }

    public void setLicense(LicenseData license) {
        this.license = license;
    }
}
