/*
 * Pairs a universal ad id's registry and value with the IMA UniversalAdId they come from.
 */
package com.valsafen.android.api.ads.ima;

import com.google.ads.interactivemedia.v3.api.UniversalAdId;

/**
 * A universal ad id of an IMA ad.
 */
public interface GoogleImaUniversalAdId {
    String getUniversalAdIdRegistry();

    String getUniversalAdIdValue();

    UniversalAdId getImaUniversalAdId();
}
