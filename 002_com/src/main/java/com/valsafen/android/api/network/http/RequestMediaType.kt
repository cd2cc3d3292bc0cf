/*
 * UNKNOWN is the catch-all beside four concrete media kinds.
 */
package com.valsafen.android.api.network.http

/**
 * The kind of media a network request fetches.
 */
enum class RequestMediaType {
    UNKNOWN,
    AUDIO,
    VIDEO,
    TEXT,
    IMAGE,
}
