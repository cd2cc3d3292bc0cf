/*
 * Opens the app-private shared preferences named chat_identity and exposes them.
 */
package app.chat

import android.content.Context
import android.content.SharedPreferences

class ChatIdentityStore(context: Context) {
    val preferences: SharedPreferences = context.getSharedPreferences("chat_identity", Context.MODE_PRIVATE)
}
