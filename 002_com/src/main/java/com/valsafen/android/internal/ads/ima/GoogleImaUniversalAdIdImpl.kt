/*
 * Adapts an IMA UniversalAdId to the public GoogleImaUniversalAdId interface by reading its
 * registry and value through to the wrapped object.
 */
package com.valsafen.android.internal.ads.ima

import com.google.ads.interactivemedia.v3.api.UniversalAdId
import com.valsafen.android.api.ads.ima.GoogleImaUniversalAdId

internal class GoogleImaUniversalAdIdImpl(
    private val imaUniversalAdId: UniversalAdId
) : GoogleImaUniversalAdId {

    override fun getUniversalAdIdRegistry(): String = imaUniversalAdId.adIdRegistry

    override fun getUniversalAdIdValue(): String = imaUniversalAdId.adIdValue

    override fun getImaUniversalAdId(): UniversalAdId = imaUniversalAdId
}
