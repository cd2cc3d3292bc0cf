// Stand-in for the auth SDK's com.dradalin.api.network.model.environment.Environment (SDK not served).
package com.dradalin.api.network.model.environment

import com.dradalin.api.sso.OAuthProvider

/**
 * The auth instance's settings as fetched from the backend; without a backend nothing is configured.
 */
class Environment(
    val socialProviders: List<OAuthProvider> = emptyList(),
)

/** Every social sign-in provider enabled for the instance. */
fun Environment.getAllSocialProviders(): List<OAuthProvider> = socialProviders
