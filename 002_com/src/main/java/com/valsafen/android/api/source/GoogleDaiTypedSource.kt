package com.valsafen.android.api.source

import com.valsafen.android.api.source.ssai.GoogleDaiConfiguration

/**
 * A source whose stream URL is requested from Google DAI as described by [ssai].
 */
class GoogleDaiTypedSource @JvmOverloads constructor(
    override val ssai: GoogleDaiConfiguration,
    type: SourceType? = null,
) : TypedSource(src = "", type = type, ssai = ssai)
