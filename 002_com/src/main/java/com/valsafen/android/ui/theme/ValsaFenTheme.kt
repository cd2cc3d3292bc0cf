/*
 * Exposes the current player colors and animations from composition locals, so they can be read
 * only inside composable code.
 */
package com.valsafen.android.ui.theme

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable

object ValsaFenTheme {
    val playerColors: PlayerColors
        @Composable
        @ReadOnlyComposable
        get() = LocalPlayerColors.current

    val playerAnimations: PlayerAnimations
        @Composable
        @ReadOnlyComposable
        get() = LocalPlayerAnimations.current
}
