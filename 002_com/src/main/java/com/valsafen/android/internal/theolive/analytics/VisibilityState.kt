package com.valsafen.android.internal.theolive.analytics

import U9.b_2

/**
 * Wire values are lowercase strings given by b_2, not the constant names.
 */
internal enum class VisibilityState {
    @b_2("visible")
    VISIBLE,
    @b_2("hidden")
    HIDDEN;
}
