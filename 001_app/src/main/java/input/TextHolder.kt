package input

import android.widget.EditText

/**
 * Holds the edit text a component works on.
 */
class TextHolder(val editText: EditText)
