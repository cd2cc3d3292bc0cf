/*
 * A read-only response whose body is raw bytes, linked back to the request that produced it.
 */
package com.valsafen.android.api.contentprotection

/**
 * The response to a certificate or licence [request].
 */
interface Response {
    val request: Request
    val url: String
    val status: Int
    val statusText: String
    val headers: Map<String, String>
    val body: ByteArray
}
