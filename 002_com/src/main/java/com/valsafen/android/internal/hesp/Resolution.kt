/*
 * Holds a width and height pair that kotlinx.serialization can encode and decode.
 */
package com.valsafen.android.internal.hesp

import android.annotation.SuppressLint
import kotlinx.serialization.Serializable

@SuppressLint("UnsafeOptInUsageError")
@Serializable
data class Resolution(
    val width: Int,
    val height: Int,
) {
}
