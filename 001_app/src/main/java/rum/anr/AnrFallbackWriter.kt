/*
 * Writes an already built RUM event into the given scope, then also writes a view event when the
 * session is recent enough.
 */
package rum.anr

import storage.ItemPredicate
import storage.ItemVisitor
import app.rum.RumContext
import app.rum.SessionState
import kotlin.jvm.internal.Lambda

internal class AnrFallbackWriter(
    private val eventWriter: ItemVisitor,
    private val rumContext: RumContext,
    private val reporter: FeatureToggle,
    private val sessionState: SessionState
) : Lambda<Unit>(1), (ItemPredicate) -> Unit {
    override fun invoke(it: ItemPredicate) {
            val event = rumContext
            eventWriter.visit(it, event, 2)
            // The time provider reads the device clock, which is the system clock.
            reporter.sdkCore.getTimeProvider()
            val now = System.currentTimeMillis()
            // For example, with a session date 1000 ms before now, a view event is written only if
            // VIEW_EVENT_MAX_AGE_MS is greater than 1000.
            if (now - sessionState.date < FeatureToggle.VIEW_EVENT_MAX_AGE_MS) {
                val handler = FeatureToggle.buildViewEvent(reporter, sessionState)
                eventWriter.visit(it, handler, 2)
            }
        }
}
