/*
 * A Runnable that delegates run to the wrapped runnable and exposes a sanitized name, lowercased
 * with Locale.US.
 */
package app.task

import java.util.Locale

/**
 * A named [Runnable].
 */
class NamedRunnable(name: String, val runnable: Runnable) : Runnable by runnable,
    AltRoute {

    override val name: String = NameSanitizer.sanitize(name, "_").lowercase(Locale.US)
}
