/*
 * Provides one lazily created, process-wide GlobalCast whose Chromecast getter returns the shared
 * GlobalChromecastImpl singleton.
 */
package com.valsafen.android.internal.cast

import com.valsafen.android.api.cast.GlobalCast
import com.valsafen.android.api.cast.chromecast.GlobalChromecast
import com.valsafen.android.internal.cast.chromecast.GlobalChromecastImpl

class GlobalCastImpl : GlobalCast {

    override fun getChromeCast(): GlobalChromecast = GlobalChromecastImpl.instance

    companion object {
        /**
         * Kotlin's default lazy is synchronized, so concurrent first accesses get the same
         * instance.
         */
        @JvmStatic
        val instance: GlobalCastImpl by lazy { GlobalCastImpl() }
    }

}
