/*
 * Wraps a navigation controller as a plain function value that pops the back stack when invoked.
 */
package login

import androidx.navigation.NavHostController

/**
 * Callbacks the login route hands to its screen; [kind] 7 is the back action and 8 the action run
 * after a successful sign-in. Both leave the login route and return to the screen it was opened
 * from.
 */
class NavigationAction(val controller: NavHostController, val kind: Int) : () -> Unit {
    override fun invoke() {
        // Every kind does the same single pop; [kind] is not read here.
        controller.popBackStack()
    }
}
