/*
 * Three request kinds, manifest, segment and content protection, plus UNKNOWN.
 */
package com.valsafen.android.api.network.http

/**
 * What a network request fetches.
 */
enum class RequestType {
    UNKNOWN,
    MANIFEST,
    SEGMENT,
    CONTENT_PROTECTION,
}
