/*
 * Signs the user out by clearing the profile, flagging logging out, then ending the auth session.
 */
package app.hub

import app.chat.ClerkAuthRepository
import com.dradalin.api.Clerk

internal suspend fun ShellViewModel.signOut() {
    clearProfile()
    (authRepository as ClerkAuthRepository).loggingOut.set(true)
    Clerk.auth.signOut()
}
