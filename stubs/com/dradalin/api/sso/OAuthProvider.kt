// Stand-in for the auth SDK's com.dradalin.api.sso.OAuthProvider (SDK not served).
package com.dradalin.api.sso

/** A social (OAuth) sign-in provider. */
data class OAuthProvider(val providerData: OAuthProviderData)

/**
 * [provider] is the provider key ("google"), [strategy] the strategy sent to the backend
 * ("oauth_google"), [queryParamName] the value of the "provider" query parameter.
 */
data class OAuthProviderData(
    val provider: String,
    val strategy: String?,
    val queryParamName: String?,
)
