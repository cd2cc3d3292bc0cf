/*
 * Only INITIALIZATION_SEGMENT is distinguished; every other request is UNKNOWN.
 */
package com.valsafen.android.api.network.http

/**
 * A finer classification of a segment request.
 */
enum class RequestSubType {
    UNKNOWN,
    INITIALIZATION_SEGMENT,
}
