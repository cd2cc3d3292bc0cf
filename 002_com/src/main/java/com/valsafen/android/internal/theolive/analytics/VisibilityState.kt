package com.valsafen.android.internal.theolive.analytics

import com.google.gson.annotations.SerializedName

/**
 * Wire values are lowercase strings given by SerializedName, not the constant names.
 */
internal enum class VisibilityState {
    @SerializedName("visible")
    VISIBLE,
    @SerializedName("hidden")
    HIDDEN;
}
