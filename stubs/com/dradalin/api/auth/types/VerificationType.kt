// Stand-in for the auth SDK's com.dradalin.api.auth.types.VerificationType (SDK not served).
package com.dradalin.api.auth.types

/** What a verification code was sent to. */
enum class VerificationType {
    PHONE,
    EMAIL,
}
