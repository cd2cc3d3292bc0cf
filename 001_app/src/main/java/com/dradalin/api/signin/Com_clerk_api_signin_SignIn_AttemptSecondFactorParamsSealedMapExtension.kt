/*
 * Maps a second-factor attempt to request fields. Every matched subtype (phone code, TOTP, backup
 * code, email code) writes the same two keys, code and strategy, so their maps differ only in the
 * values placed under them. Any other subtype maps to an empty map.
 */
package com.dradalin.api.signin

internal fun SignIn.AttemptSecondFactorParams.toMap(): Map<String, String> =
    when (this) {
        is SignIn.AttemptSecondFactorParams.PhoneCode ->
            mutableMapOf<String, String>().apply {
                put("code", code)
                put("strategy", strategy)
            }
        is SignIn.AttemptSecondFactorParams.TOTP ->
            mutableMapOf<String, String>().apply {
                put("code", code)
                put("strategy", strategy)
            }
        is SignIn.AttemptSecondFactorParams.BackupCode ->
            mutableMapOf<String, String>().apply {
                put("code", code)
                put("strategy", strategy)
            }
        is SignIn.AttemptSecondFactorParams.EmailCode ->
            mutableMapOf<String, String>().apply {
                put("code", code)
                put("strategy", strategy)
            }
        else -> emptyMap()
    }
