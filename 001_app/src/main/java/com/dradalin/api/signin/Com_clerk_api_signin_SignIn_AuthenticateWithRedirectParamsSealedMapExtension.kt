package com.dradalin.api.signin

internal fun SignIn.AuthenticateWithRedirectParams.toMap(): Map<String, String> =
    when (this) {
        is SignIn.AuthenticateWithRedirectParams.OAuth ->
            mutableMapOf<String, String>().apply {
                // This branch never sends a "strategy" key. The provider is taken from
                // queryParamName and left out entirely when that is null.
                strategy.providerData.queryParamName?.let {
                    put("provider", it)
                }
                put("redirect_url", redirectUrl)
                // Optional fields are omitted when null, not sent as empty strings. legalAccepted
                // is sent as "true" or "false" via toString().
                if (emailAddress != null) {
                    put("email_address", emailAddress)
                }
                if (legalAccepted != null) {
                    put("legal_accepted", legalAccepted.toString())
                }
                if (identifier != null) {
                    put("identifier", identifier)
                }
            }
        is SignIn.AuthenticateWithRedirectParams.EnterpriseSSO ->
            mutableMapOf<String, String>().apply {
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
