package com.valsafen.android.ui.theme

import androidx.compose.runtime.staticCompositionLocalOf

/**
 * The player colors provided to the player UI; the defaults of [PlayerColors] when none is
 * provided.
 */
val LocalPlayerColors = staticCompositionLocalOf { PlayerColors() }

/**
 * The player animations provided to the player UI; the defaults of [PlayerAnimations] when none
 * is provided.
 */
val LocalPlayerAnimations = staticCompositionLocalOf { PlayerAnimations() }
