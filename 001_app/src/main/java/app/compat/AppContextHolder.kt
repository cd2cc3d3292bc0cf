/*
 * Process-wide holder for a Context, null until something assigns it.
 */
package app.compat

import android.content.Context

/**
 * Application context of the second-screen SDK, set when the SDK is initialized.
 */
object AppContextHolder {
    @JvmField
    var appContext: Context? = null
}
