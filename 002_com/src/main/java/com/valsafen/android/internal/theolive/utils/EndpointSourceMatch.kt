/*
 * Decides whether an Endpoint describes the same stream as a TypedSource, comparing only the
 * endpoint field that matches the source's type.
 */
package com.valsafen.android.internal.theolive.utils

import com.valsafen.android.api.source.SourceType
import com.valsafen.android.api.source.TypedSource
import com.valsafen.android.api.theolive.Endpoint
import com.valsafen.android.api.theolive.EndpointMillicastSource
import com.valsafen.android.internal.source.MillicastSource

internal fun Endpoint.sourceEquals(src: TypedSource?): Boolean {
  if (src == null) {
    return false
  }
  return when (src.type) {
    SourceType.HESP -> hespSrc == src.src
    SourceType.HLS -> hlsSrc == src.src
    SourceType.MILLICAST -> {
      val millicastSource: EndpointMillicastSource? = millicastSrc
      // Matches only for a MillicastSource when the endpoint has millicastSrc. Name, account id
      // and director URL must all be equal, and a missing endpoint director URL is replaced by a
      // fixed default before comparing.
      if (src is MillicastSource && millicastSource != null) {
        val directorUrl = millicastSource.directorUrl ?: "https://director.millicast.com/api/director/subscribe"
        src.src == millicastSource.name && src.streamAccountId == millicastSource.accountId && src.directorUrl == directorUrl
      } else {
        false
      }
    }
    else -> false // No Match
  }
}
