/*
 * Builds the field map for a redirect-based sign-in, with one branch for OAuth and one for
 * enterprise SSO. Any other subtype gives an empty map. Both branches always send redirect_url.
 * They add the email, identifier and legal-acceptance fields only when those are set.
 */
package com.dradalin.api.signin

internal fun SignIn.AuthenticateWithRedirectParams.toMap(): Map<String, String> =
    when (this) {
        is SignIn.AuthenticateWithRedirectParams.OAuth ->
            mutableMapOf<String, String>().apply {
                // The strategy and the provider (queryParamName) are each left out when null.
                strategy.providerData.strategy?.let { put("strategy", it) }
                strategy.providerData.queryParamName?.let {
                    put("provider", it)
                }
                put("redirect_url", redirectUrl)
                if (emailAddress != null) {
                    put("email_address", emailAddress)
                }
                if (legalAccepted != null) {
                    // The Boolean is sent as its text, so true becomes "true". A null value leaves
                    // the key out rather than sending false.
                    put("legal_accepted", legalAccepted.toString())
                }
                if (identifier != null) {
                    put("identifier", identifier)
                }
            }
        is SignIn.AuthenticateWithRedirectParams.EnterpriseSSO ->
            mutableMapOf<String, String>().apply {
                // Unlike the OAuth branch, this one reads strategy directly and always puts it.
                put("strategy", strategy)
                put("redirect_url", redirectUrl)
                if (legalAccepted != null) {
                    put("legal_accepted", legalAccepted.toString())
                }
                if (emailAddress != null) {
                    put("email_address", emailAddress)
                }
                if (identifier != null) {
                    put("identifier", identifier)
                }
            }
        else -> emptyMap()
    }
