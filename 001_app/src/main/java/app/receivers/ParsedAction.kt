package app.receivers

import android.os.Bundle

/**
 * An action read from a broadcast: its intent action, its extras and the source it came from.
 */
class ParsedAction(val action: String?, val extras: Bundle?, val sourceKey: String?, val sourceTag: String?)
