/*
 * Default live-button colors: green when live, red for DVR.
 */
package com.valsafen.android.ui.theme

import androidx.compose.ui.graphics.Color

data class PlayerColors(
    val liveButtonLive: Color = Color.Green,
    val liveButtonDvr: Color = Color.Red,
)
