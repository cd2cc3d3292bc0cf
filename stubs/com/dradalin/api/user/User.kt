// Stand-in for the auth SDK's com.dradalin.api.user.User and its parameter types (SDK not served).
package com.dradalin.api.user

import com.dradalin.api.externalaccount.ExternalAccount
import com.dradalin.api.sso.OAuthProvider

/** The signed-in user. */
data class User(
    val id: String,
    val firstName: String? = null,
    val lastName: String? = null,
    val verifiedExternalAccounts: List<ExternalAccount> = emptyList(),
) {
    data class UpdateParams(
        val firstName: String? = null,
        val lastName: String? = null,
        val username: String? = null,
        val primaryEmailAddressId: String? = null,
        val primaryPhoneNumberId: String? = null,
        val profileImageId: String? = null,
        val publicMetadata: String? = null,
        val privateMetadata: String? = null,
        val unsafeMetadata: String? = null,
    )

    data class UpdatePasswordParams(
        val newPassword: String,
        val currentPassword: String? = null,
        val signOutOfOtherSessions: Boolean = false,
    )

    data class CreateExternalAccountParams(
        val provider: OAuthProvider,
        val redirectUrl: String,
        val oidcPrompt: String? = null,
        val oidcLoginHint: String? = null,
    )
}

/** Marks SDK API that may still change. */
@RequiresOptIn
@Retention(AnnotationRetention.BINARY)
annotation class ExperimentalClerkApi
