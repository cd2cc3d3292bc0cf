/*
 * One Function1 class stands in for several lambdas. The constructor's kind picks a branch, and
 * each branch casts its argument to what that use site passes.
 */
package app.ui

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeOut
import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavType

/** Single-argument functions shared by several screens; [kind] selects which one runs. */
class SharedLambdas(private val kind: Int) : (Any?) -> Any? {
    /**
     * Any kind other than 2, 27 or 28 takes the fade-out branch.
     */
    override fun invoke(p1: Any?): Any? = when (kind) {
        // Key of a playback-speed row: the speed value itself.
        2 -> p1
        // The player route leaves without an exit animation when popped.
        27 -> {
            // The cast only checks the receiver type; a different argument throws
            // ClassCastException.
            p1 as AnimatedContentTransitionScope<*>
            ExitTransition.None
        }
        // The login route's optional loginSource argument defaults to the profile button.
        28 -> (p1 as NavArgumentBuilder).run {
            // This branch configures the builder in place and returns Unit.
            type = NavType.StringType
            defaultValue = "profile_button"
        }
        // The login route fades out over 500 ms when popped.
        else -> {
            p1 as AnimatedContentTransitionScope<*>
            fadeOut(tween(500))
        }
    }
}
