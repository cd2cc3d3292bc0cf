/*
 * One value picks headers, query arguments, or no CMCD at all.
 */
package com.valsafen.android.api.cmcd

/**
 * How Common Media Client Data is sent along with requests.
 */
enum class CMCDTransmissionMode {
    HTTP_HEADER,
    QUERY_ARGUMENT,
    DISABLED,
}
