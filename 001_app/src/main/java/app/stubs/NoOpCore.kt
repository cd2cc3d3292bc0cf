/*
 * Implements SdkCore without doing any work: queries return fixed values (disabled, zero, null,
 * empty) and mutators have empty bodies. The two calls that need an initialized core, getFeature
 * and runWriteAsync, log a user-facing message instead of acting. The time snapshot and the logger
 * are built once, when the object is first used.
 */
package app.stubs

import app.device.Configuration
import app.device.DatadogContext
import app.device.TimeInfo
import app.feature.FeatureWriter
import app.feature.NamedTask
import app.listeners.CoreListener
import app.logging.InternalLogger
import app.logging.LogAudience
import app.logging.sdk.SdkInternalLogger
import app.rum.NoOpRumMonitor
import app.rum.RumMonitor
import datadog.core.upload.SdkCore
import url.rules.UrlRuleIndex
import java.util.UUID
import java.util.concurrent.ExecutorService
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit

object NoOpCore : SdkCore {

    /**
     * The snapshot is taken once, so every getTimeInfo call returns the same instant; the first
     * two fields get that instant in nanoseconds and the last two are zero, e.g. 1,500 ms becomes
     * 1,500,000,000 ns in both.
     */
    @JvmField
    val timeInfo = run {
        val nowMs = System.currentTimeMillis()
        TimeInfo(
            TimeUnit.MILLISECONDS.toNanos(nowMs),
            TimeUnit.MILLISECONDS.toNanos(nowMs),
            0L,
            0L
        )
    }

    /**
     * The logger is given this object as its core, and getWriter returns this same instance.
     */
    @JvmField
    val internalLogger = SdkInternalLogger(this)

    override fun getTimeInfo(): TimeInfo = timeInfo
    override fun getConfiguration(): Configuration = Configuration(12)
    override fun isEnabled(): Boolean = false
    override fun getName(): String = "no-op"
    override fun getSequence(): Long = 0
    override fun getDeviceId(): Long? = null
    override fun getTimeOffset(): Long = 0

    override fun getSource(): String = ""

    override fun getGson(): com.google.gson.u_2? = null

    override fun getNetworkInfo(): UrlRuleIndex = UrlRuleIndex(emptyMap())

    override fun createContext(withFeatureContexts: Set<String>): DatadogContext? = null

    override fun getWriter(): InternalLogger = internalLogger

    /**
     * No feature can be registered here, so every lookup returns null after a message that names
     * the requested feature; the message lambda is only built if the logger calls it.
     */
    override fun getFeature(featureName: String): FeatureScope? {
        internalLogger.log(
            5,
            LogAudience.USER,
            { "SDK core has not been initialized, Feature $featureName must be registered first." },
            null,
            true
        )
        return null
    }

    override fun createRumMonitor(): RumMonitor = NoOpRumMonitor()

    override fun setUserInfo(id: String, name: String?, email: String?, extraInfo: Map<String, Any?>?) {
    }

    /**
     * Each call builds a new scheduler instance; the name is ignored.
     */
    override fun newScheduler(name: String?): ScheduledExecutorService {
        return SwitchableScheduledExecutor(0)
    }

    /**
     * Each call returns a new executor instance; the name is ignored.
     */
    override fun newExecutor(name: String?): ExecutorService = NoOpExecutorService()

    override fun writeRaw(event: ByteArray?) {
        return
    }

    override fun onBatchReady(
        featureName: String?,
        isSynchronous: Boolean,
        callback: ((MutableMap<String, Any?>) -> Unit)?
    ) {}

    override fun unregisterFeature(featureName: String) {}

    override fun setRetention(retention: Long) {}

    override fun setFeatureWriter(featureName: String, featureWriter: FeatureWriter?) {}

    override fun setSessionId(sessionId: UUID?) {}

    /**
     * The task is never run; only its description is logged.
     */
    override fun runWriteAsync(writerTask: NamedTask?) {
        internalLogger.log(
            5,
            LogAudience.USER,
            { "Unable to run write async task $writerTask, because SDK core has not been initialized" },
            null,
            true
        )
    }

    override fun addListener(listener: CoreListener) {
    }

    override fun removeListener(listener: CoreListener?) {
    }

    /**
     * Always empty, because this core never queues events.
     */
    override fun getPendingEvents(): List<Any> {
        return emptyList()
    }
}
