/*
 * Exposes a Chromecast through the Cast interface and reports casting status by asking it
 * directly.
 */
package com.valsafen.android.internal.cast

import com.valsafen.android.api.cast.Cast
import com.valsafen.android.api.cast.chromecast.Chromecast

class CastImpl(val _chromecast: Chromecast) : Cast {
    override fun getChromecast(): Chromecast = _chromecast

    override fun isCasting(): Boolean = _chromecast.isCasting
}
