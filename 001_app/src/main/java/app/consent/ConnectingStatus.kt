/*
 * Each constant carries the title text shown for its legal page.
 */
package app.consent

/** Legal page opened from the account menu; the menu returns focus to the row that opened it. */
enum class ConnectingStatus(val title: String) {
    PRIVACY_POLICY("Privacy Policy"),
    TERMS_AND_CONDITIONS("Terms and Conditions"),
}
