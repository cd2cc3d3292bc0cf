/*
 * Writes an ANR RUM event into the given scope after storing the exit's timestamp as the last
 * reported ANR, then writes a view event when the session is recent.
 */
package rum.anr

import android.app.ApplicationExitInfo
import storage.ItemPredicate
import storage.ItemVisitor
import app.rum.RumContext
import app.rum.SessionState
import kotlin.jvm.internal.Lambda

internal class AnrTimestampWriter(
    private val reporter: FeatureToggle,
    private val exitInfo: ApplicationExitInfo,
    private val eventWriter: ItemVisitor,
    private val rumContext: RumContext,
    private val sessionState: SessionState
) : Lambda<Unit>(1), (ItemPredicate) -> Unit {
    override fun invoke(it: ItemPredicate) {
            // The timestamp is stored before the writes, so AnrEventBuilder skips this same exit
            // on later calls even if a write below fails.
            reporter.sdkCore.setLastAnrTimestamp(exitInfo.timestamp)
            eventWriter.visit(it, rumContext, 2)
            // The time provider reads the device clock, which is the system clock.
            reporter.sdkCore.getTimeProvider()
            val now = System.currentTimeMillis()
            // The view event is written only when the session date is less than
            // VIEW_EVENT_MAX_AGE_MS before the current system time.
            if (now - sessionState.date < FeatureToggle.VIEW_EVENT_MAX_AGE_MS) {
                val viewEvent = FeatureToggle.buildViewEvent(reporter, sessionState)
                eventWriter.visit(
                    it, viewEvent, 2
                )
            }
        }
}
