/*
 * Turns a first-factor attempt parameter object into a flat string map, choosing the keys by its
 * subtype. Each matched subtype writes one secret value (a code, a password or a passkey
 * credential) together with its strategy. Any other subtype gives an empty map.
 */
package com.dradalin.api.signin

internal fun SignIn.AttemptFirstFactorParams.toMap(): Map<String, String> =
    when (this) {
        is SignIn.AttemptFirstFactorParams.EmailCode ->
            mutableMapOf<String, String>().apply {
                put("code", code)
                put("strategy", strategy)
            }
        is SignIn.AttemptFirstFactorParams.PhoneCode ->
            mutableMapOf<String, String>().apply {
                put("code", code)
                put("strategy", strategy)
            }
        is SignIn.AttemptFirstFactorParams.Password ->
            mutableMapOf<String, String>().apply {
                put("password", password)
                put("strategy", strategy)
            }
        is SignIn.AttemptFirstFactorParams.Passkey ->
            mutableMapOf<String, String>().apply {
                // The passkey credential is stored as the string it already holds, under its own
                // key rather than under code.
                put("public_key_credential", publicKeyCredential)
                put("strategy", strategy)
            }
        is SignIn.AttemptFirstFactorParams.ResetPasswordEmailCode ->
            mutableMapOf<String, String>().apply {
                put("code", code)
                put("strategy", strategy)
            }
        is SignIn.AttemptFirstFactorParams.ResetPasswordPhoneCode ->
            mutableMapOf<String, String>().apply {
                put("code", code)
                put("strategy", strategy)
            }
        else -> emptyMap()
    }
