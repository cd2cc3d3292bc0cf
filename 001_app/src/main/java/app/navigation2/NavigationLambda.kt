/*
 * Packs several navigation callbacks into one function object whose kind picks the behaviour: a
 * 500 ms fade-in, a string argument type, empty enter or exit transitions, or nav options.
 */
package app.navigation2

import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavOptionsBuilder
import androidx.navigation.NavType

class NavigationLambda(
    private val kind: Int,
) : (Any?) -> Any {
    override operator fun invoke(
        value: Any?,
    ): Any {
        return when (kind) {
            0 -> fadeIn(tween(500))
            1 -> (value as NavArgumentBuilder).run { type = NavType.StringType }
            2 -> EnterTransition.None
            3 -> ExitTransition.None
            4 -> EnterTransition.None
            else -> (value as NavOptionsBuilder).run {
                popUpTo("shell")
                launchSingleTop = true
            }
        }
    }
}
