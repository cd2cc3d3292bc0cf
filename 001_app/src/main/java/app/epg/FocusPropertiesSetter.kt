/*
 * Fills a Compose focusProperties block with neighbouring focus targets, and kind decides which
 * direction each requester is assigned to.
 */
package app.epg

import androidx.compose.ui.focus.FocusProperties
import androidx.compose.ui.focus.FocusRequester

internal class FocusPropertiesSetter(
    private val first: FocusRequester?,
    private val second: FocusRequester?,
    private val third: FocusRequester?,
    private val kind: Int
) : Function1<FocusProperties, Unit> {
    override fun invoke(focusProperties: FocusProperties) {
        when (kind) {
            // In this mode every target is optional, and a null requester leaves that direction as
            // it was.
            0 -> {
                first?.let { focusProperties.down = it }
                second?.let { focusProperties.up = it }
                third?.let { focusProperties.right = it }
            }
            else -> {
                focusProperties.right = first!!
                focusProperties.down = second!!
                focusProperties.up = third!!
            }
        }
    }
}
