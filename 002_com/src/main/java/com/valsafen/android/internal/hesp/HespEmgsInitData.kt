/*
 * Serializable value holding a Long index and a Long offset.
 */
package com.valsafen.android.internal.hesp

import kotlinx.serialization.Serializable

@Serializable
internal data class HespEmgsInitData(val index: Long, val offset: Long)
