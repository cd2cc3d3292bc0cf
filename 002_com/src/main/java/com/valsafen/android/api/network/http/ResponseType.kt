/*
 * Binary, text or JSON reading of a body, with UNKNOWN as the fallback.
 */
package com.valsafen.android.api.network.http

/**
 * How the body of a response is expected to be read.
 */
enum class ResponseType {
    UNKNOWN,
    BINARY,
    TEXT,
    JSON,
}
