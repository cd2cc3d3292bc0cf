/*
 * Reads five debug flag properties from the given DebugPreferences once, at construction, and
 * keeps them as fields.
 */
package app.chat

import app.prefs.DebugPreferences

class DebugPreferencesHolder(val debugPreferences: DebugPreferences) {
    val debugFlagOne = debugPreferences.debugFlagOne
    val debugFlagTwo = debugPreferences.debugFlagTwo
    val debugFlagThree = debugPreferences.debugFlagThree
    val debugFlagFour = debugPreferences.debugFlagFour
    val debugFlagFive = debugPreferences.debugFlagFive
}
