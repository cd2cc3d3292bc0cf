package com.dradalin.api.user

/**
 * Returns a Map<String, String> representation of [User.UpdatePasswordParams].
 *
 * @return key value pair representation of the fields within a [User.UpdatePasswordParams]
 */
internal fun User.UpdatePasswordParams.toMap(): Map<String, String> =
  mutableMapOf<String, String>().apply {
    // The current password is omitted when null; the flag is always sent as "true" or "false".
    currentPassword?.let { put("current_password", it) }
    put("new_password", newPassword)
    put("sign_out_of_other_sessions", signOutOfOtherSessions.toString())
  }
