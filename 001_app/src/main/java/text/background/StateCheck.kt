package text.background

import credential.mapping.MappingValue

/**
 * Checks whether the text of a [ConnectingStatus] still matches the text of its current state;
 * [type] selects the check.
 */
internal class StateCheck(
    private val paramsToCheck: ConnectingStatus?,
    private val type: Int,
) : () -> Boolean {
    /**
     * The in-progress and complete types both run the snapshot check and give false when there are
     * no params.
     */
    override fun invoke(): Boolean = when (type) {
        STATE_IN_PROGRESS -> {
            if (paramsToCheck != null) StateCheck(paramsToCheck, STATE_SNAPSHOT).invoke() else false
        }
        STATE_COMPLETE -> {
            if (paramsToCheck != null) StateCheck(paramsToCheck, STATE_SNAPSHOT).invoke() else false
        }
        else -> { // STATE_SNAPSHOT:
            // The snapshot type requires non-null params and throws otherwise.
            val params = paramsToCheck!!
            val currentText = params.text
            // A missing state value or entry gives null, which matches only a null current text.
            val snapshotText = (params.state.value as MappingValue?)?.entry?.richText
            currentText == snapshotText
        }
    }

    companion object {
        const val STATE_IN_PROGRESS = 0
        const val STATE_COMPLETE = 1
        const val STATE_SNAPSHOT = 2
    }
}
