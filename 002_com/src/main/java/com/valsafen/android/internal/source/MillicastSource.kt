/*
 * Describes a source of type MILLICAST by adding an account id and a director URL to what
 * TypedSource holds. When no director URL is given, a fixed subscribe endpoint is used. Equality
 * and hashing cover both added fields as well as the inherited ones.
 */
package com.valsafen.android.internal.source

import com.valsafen.android.api.source.SourceType
import com.valsafen.android.api.source.TypedSource
import java.util.Objects

/**
 * A WebRTC stream: [src] names the stream of the account [streamAccountId], subscribed to through
 * the director at [directorUrl].
 */
class MillicastSource(
    src: String,
    val streamAccountId: String,
    val directorUrl: String = "https://director.millicast.com/api/director/subscribe",
) : TypedSource(src = src, type = SourceType.MILLICAST) {

    /**
     * Requires other to be a MillicastSource, so a plain TypedSource with the same src is not
     * equal to this one.
     */
    override fun equals(other: Any?): Boolean =
        other is MillicastSource && super.equals(other) &&
            streamAccountId == other.streamAccountId && directorUrl == other.directorUrl

    /**
     * Hashes the same fields that equals compares, so equal sources get equal hashes.
     */
    override fun hashCode(): Int = Objects.hash(super.hashCode(), streamAccountId, directorUrl)
}
