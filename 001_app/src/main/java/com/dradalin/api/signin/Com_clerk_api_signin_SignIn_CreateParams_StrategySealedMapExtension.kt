/*
 * Converts the chosen sign-in creation strategy into request fields. Most subtypes pair an
 * identifier with their strategy. Password adds the password, and Ticket sends a ticket in place
 * of an identifier. Any unmatched subtype gives an empty map.
 */
package com.dradalin.api.signin

internal fun SignIn.CreateParams.Strategy.toMap(): Map<String, String> =
    when (this) {
        is SignIn.CreateParams.Strategy.EmailCode ->
            mutableMapOf<String, String>().apply {
                put("identifier", identifier)
                put("strategy", strategy)
            }
        is SignIn.CreateParams.Strategy.PhoneCode ->
            mutableMapOf<String, String>().apply {
                put("identifier", identifier)
                put("strategy", strategy)
            }
        is SignIn.CreateParams.Strategy.Password ->
            mutableMapOf<String, String>().apply {
                put("identifier", identifier)
                put("password", password)
                put("strategy", strategy)
            }
        is SignIn.CreateParams.Strategy.ResetPasswordEmailCode ->
            mutableMapOf<String, String>().apply {
                put("identifier", identifier)
                put("strategy", strategy)
            }
        is SignIn.CreateParams.Strategy.ResetPasswordPhoneCode ->
            mutableMapOf<String, String>().apply {
                put("identifier", identifier)
                put("strategy", strategy)
            }
        is SignIn.CreateParams.Strategy.Ticket ->
            mutableMapOf<String, String>().apply {
                // No identifier key is written in this branch.
                put("ticket", ticket)
                put("strategy", strategy)
            }
        is SignIn.CreateParams.Strategy.Identifier ->
            mutableMapOf<String, String>().apply {
                // Identifier is the only branch with optional parts. Strategy and password are
                // each dropped when null, so identifier "user1" with both null yields just
                // {identifier=user1}.
                strategy?.let { put("strategy", it) }
                put("identifier", identifier)
                password?.let { put("password", it) }
            }
        else -> emptyMap()
    }
