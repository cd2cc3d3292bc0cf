/*
 * The phone sign-in view model's state starts at ENTER_PHONE.
 */
package app.auth

/**
 * Step of the phone sign-in: entering the number, then entering the code that was sent.
 */
enum class AuthStep {
    ENTER_PHONE,
    CODE_SENT,
}
