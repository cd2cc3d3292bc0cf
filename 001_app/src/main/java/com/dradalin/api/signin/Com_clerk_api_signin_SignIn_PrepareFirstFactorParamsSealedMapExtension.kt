/*
 * Maps a first-factor preparation to request fields by subtype. Code-based subtypes name their
 * target by id (email_address_id or phone_number_id), and redirect subtypes send redirect_url.
 * Passkey sends the strategy alone. Each matched branch includes strategy, and anything else
 * yields an empty map.
 */
package com.dradalin.api.signin

internal fun SignIn.PrepareFirstFactorParams.toMap(): Map<String, String> =
    when (this) {
        is SignIn.PrepareFirstFactorParams.EmailCode ->
            mutableMapOf<String, String>().apply {
                // Email and reset-by-email use this same key, so their maps differ only in the
                // strategy value.
                put("email_address_id", emailAddressId)
                put("strategy", strategy)
            }
        is SignIn.PrepareFirstFactorParams.PhoneCode ->
            mutableMapOf<String, String>().apply {
                put("phone_number_id", phoneNumberId)
                put("strategy", strategy)
            }
        is SignIn.PrepareFirstFactorParams.ResetPasswordEmailCode ->
            mutableMapOf<String, String>().apply {
                put("email_address_id", emailAddressId)
                put("strategy", strategy)
            }
        is SignIn.PrepareFirstFactorParams.ResetPasswordPhoneCode ->
            mutableMapOf<String, String>().apply {
                put("phone_number_id", phoneNumberId)
                put("strategy", strategy)
            }
        is SignIn.PrepareFirstFactorParams.OAuth ->
            mutableMapOf<String, String>().apply {
                put("strategy", strategy)
                put("redirect_url", redirectUrl)
            }
        is SignIn.PrepareFirstFactorParams.EnterpriseSSO ->
            mutableMapOf<String, String>().apply {
                put("strategy", strategy)
                put("redirect_url", redirectUrl)
            }
        is SignIn.PrepareFirstFactorParams.Passkey ->
            mutableMapOf<String, String>().apply {
                // Only strategy is sent, and no id or redirect field is written for passkeys.
                put("strategy", strategy)
            }
        else -> emptyMap()
    }
