/*
 * Names the CMCD HTTP headers; key holds the exact header field name.
 */
package com.valsafen.android.internal.theolive.cmcd

internal enum class CmcdHeader(public val key: String) {
    OBJECT("CMCD-Object"),
    REQUEST("CMCD-Request"),
    SESSION("CMCD-Session"),
    STATUS("CMCD-Status"),
    STATES("CMCD-States");
}
