/*
 * Builds a RUM error event from exit details given as plain values and passes an AnrFallbackWriter
 * to the write scope. Unlike AnrEventBuilder, it checks neither the session id nor the last stored
 * ANR timestamp.
 */
package rum.anr

import app.context.AppContextHolder
import app.device.DatadogContext
import app.rum.SessionState
import storage.ItemPredicate
import storage.ItemVisitor
import app.rum.AppExitReasonNames
import app.stubs.EnvironmentMapper
import app.messages.ErrorMessageSupplier
import integrity.LogAudience
import kotlin.jvm.internal.Lambda

internal class AnrEventScopeWriter(
    private val reporter: FeatureToggle,
    private val processName: String?,
    private val threadDump: String?,
    private val timestamp: Long?,
    private val endTimestamp: Long?,
    private val message: String?,
    private val errorType: String?,
    private val sessionState: SessionState,
    private val eventWriter: ItemVisitor
) : Lambda<Unit>(2), (DatadogContext, (ItemPredicate) -> Unit) -> Unit {
    override fun invoke(
        datadogContext: DatadogContext,
        writeScope: (ItemPredicate) -> Unit
    ) {
            // The code 7 is kept when processName is null or when no ordinal from
            // EnvironmentMapper.ordinals(13) has a name equal to it. A miss is logged to
            // telemetry.
            var lifecycleState = 7
            processName?.let { name ->
                try {
                    lifecycleState = EnvironmentMapper.ordinals(13).first { AppExitReasonNames.nameOf(it) == name }
                } catch (e: NoSuchElementException) {
                    AppContextHolder.log(
                        reporter.sdkCore.getInternalLogger(),
                        5,
                        LogAudience.TELEMETRY,
                        ErrorMessageSupplier(name, 14),
                        e,
                        false,
                        48
                    )
                }
            }
            // timestamp is required: a null value throws NullPointerException before any event is
            // built.
            val longValue = timestamp!!
            val rumContext = FeatureToggle.buildRumEvent(
                reporter,
                datadogContext,
                lifecycleState,
                3,
                threadDump,
                longValue,
                endTimestamp,
                message,
                errorType,
                null,
                sessionState
            )
            // This writer writes the event without storing any ANR timestamp.
            val fallbackWriter = AnrFallbackWriter(eventWriter, rumContext, reporter, sessionState)
            writeScope.invoke(fallbackWriter)
        }
}
