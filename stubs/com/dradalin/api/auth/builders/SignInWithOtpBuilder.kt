// Stand-in for the auth SDK's com.dradalin.api.auth.builders.SignInWithOtpBuilder (SDK not served).
package com.dradalin.api.auth.builders

/** Identifier for a one-time-code sign-in: a phone number or an email address. */
class SignInWithOtpBuilder {
    var phone: String? = null
    var email: String? = null
}
