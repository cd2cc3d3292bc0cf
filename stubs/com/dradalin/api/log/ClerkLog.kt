// Stand-in for the auth SDK's com.dradalin.api.log.ClerkLog (SDK not served).
package com.dradalin.api.log

import android.util.Log

/** The SDK's logger, on the Android log under the tag "ClerkLog". */
object ClerkLog {
    fun d(message: String) {
        Log.d("ClerkLog", message)
    }

    fun w(message: String) {
        Log.w("ClerkLog", message)
    }
}
