/*
 * Packs a broadcast's intent action and extras with the source key and tag into a ParsedAction; a
 * null intent yields a null action and null extras.
 */
package app.receivers

import android.content.Context
import android.content.Intent

/**
 * Reads the action of a broadcast for the source named by key and tag.
 */
object ActionParser {
    @JvmStatic
    fun parse(context: Context?, intent: Intent?, sourceKey: String?, sourceTag: String?): ParsedAction =
        ParsedAction(intent?.action, intent?.extras, sourceKey, sourceTag)
}
