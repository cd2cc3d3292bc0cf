/*
 * Sends the strategy plus whichever of the phone and email ids are non-null, and both may appear.
 */
package com.dradalin.api.signin

internal fun SignIn.PrepareSecondFactorParams.toMap(): Map<String, String> =
    mutableMapOf<String, String>().apply {
        put("strategy", strategy)
        phoneNumberId?.let { put("phone_number_id", it) }
        emailAddressId?.let { put("email_address_id", it) }
    }
