package com.dradalin.api.user

/**
 * Returns a Map representation of [User.CreateExternalAccountParams]. For use with [UserService].
 *
 * @return key value pair representation of the fields within a [User.CreateExternalAccountParams]
 */
@OptIn(ExperimentalClerkApi::class)
fun User.CreateExternalAccountParams.toMap(): Map<String, String> =
  mutableMapOf<String, String>().apply {
    // The strategy key is omitted when the provider data has none, while redirect_url is always
    // sent.
    provider.providerData.strategy?.let { put("strategy", it.toString()) }
    put("redirect_url", redirectUrl)
    oidcPrompt?.let { put("oidc_prompt", it) }
    oidcLoginHint?.let { put("oidc_login_hint", it) }
  }
