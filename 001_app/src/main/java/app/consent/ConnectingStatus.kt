package app.consent

/** Legal page opened from the account menu; the menu returns focus to the row that opened it. */
enum class ConnectingStatus {
    PRIVACY_POLICY,
    TERMS_AND_CONDITIONS,
}
