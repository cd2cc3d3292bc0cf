/*
 * Supplies the fixed message used when no batch file exists.
 */
package app.events

import kotlin.jvm.internal.Lambda

object NoBatchFileMessage : Lambda<String>(0),
    Function0<String> {
    override fun invoke(): String {
        return "No batch file available"
    }
}
