/*
 * Serializable caption entry that pairs a channel number with its language and an optional label.
 */
package com.valsafen.android.internal.hesp

import kotlinx.serialization.Serializable

@Serializable
data class Caption(
    val channel: Int,
    val language: String,
    val label: String?,
)
