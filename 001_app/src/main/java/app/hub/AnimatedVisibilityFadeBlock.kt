/*
 * Builds a composable lambda for an AnimatedVisibilityScope that hands visibleState, shapeState
 * and a remembered StateAction to PlayerHub, with null as the last argument.
 */
package app.hub

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.core.AnimationSpec
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import app.player.PlaybackMarker as ShapeState
import app.common.StateAction

/**
 * StateAction is keyed only on contentBlock, so a new modifierSpec alone keeps the old instance.
 */
internal fun animatedVisibilityFadeBlock(
    visibleState: Boolean,
    shapeState: ShapeState?,
    contentBlock: () -> Unit,
    modifierSpec: MutableState<Boolean>
): @Composable AnimatedVisibilityScope.() -> Unit = {
    val action = remember(contentBlock) { StateAction(contentBlock, modifierSpec, 3) }
    PlayerHub(visibleState, shapeState, action, null)
}
