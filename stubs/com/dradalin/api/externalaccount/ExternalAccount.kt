// Stand-in for the auth SDK's com.dradalin.api.externalaccount.ExternalAccount (SDK not served).
package com.dradalin.api.externalaccount

import com.dradalin.api.sso.OAuthProvider
import com.dradalin.api.sso.OAuthProviderData

/** A social account linked to the user; [provider] is the provider key, e.g. "google". */
data class ExternalAccount(val provider: String)

/** The OAuth provider this account was linked through. */
fun ExternalAccount.getOauthProviderType(): OAuthProvider =
    OAuthProvider(OAuthProviderData(provider = provider, strategy = "oauth_$provider", queryParamName = provider))
