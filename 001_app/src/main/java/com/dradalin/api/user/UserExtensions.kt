package com.dradalin.api.user

import com.dradalin.api.Clerk
import com.dradalin.api.externalaccount.getOauthProviderType
import com.dradalin.api.network.model.environment.getAllSocialProviders
import com.dradalin.api.sso.OAuthProvider

/** Returns the user's full name if one exists, otherwise empty string */
fun User.fullName(): String =
  listOfNotNull(firstName?.ifBlank { null }, lastName?.ifBlank { null }).joinToString(" ")

/**
 * Returns a list of [OAuthProvider]s that are configured for the given [Environment] but remain
 * unconnected to the [User]
 */
val User.unconnectedProviders: List<OAuthProvider>
  get() {
    val configuredProviders = Clerk.environment.getAllSocialProviders()
    // Only verified external accounts count as connected, so a configured provider whose account
    // is unverified still appears in this list.
    val connectedProviders = verifiedExternalAccounts.map { it.getOauthProviderType() }
    return configuredProviders.filterNot { it in connectedProviders }
  }
