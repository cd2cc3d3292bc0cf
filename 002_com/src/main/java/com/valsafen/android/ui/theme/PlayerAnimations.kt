package com.valsafen.android.ui.theme

import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut

/**
 * How the player controls appear and disappear.
 */
data class PlayerAnimations(
    val controlsEnterTransition: EnterTransition = fadeIn(),
    val controlsExitTransition: ExitTransition = fadeOut(),
)
