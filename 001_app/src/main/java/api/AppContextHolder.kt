/*
 * @JvmStatic lets Java call resolve as a plain static method.
 */
package api

import android.content.Context

/** Resolves the application-wide context for a given context. */
object AppContextHolder {
    @JvmStatic
    fun resolve(context: Context): Context = context.applicationContext
}
