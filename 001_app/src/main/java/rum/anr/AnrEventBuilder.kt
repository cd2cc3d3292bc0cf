/*
 * Turns an Android application-exit record into a RUM "Application Not Responding" error event.
 * invoke first drops exits that belong to the current session or whose timestamp was already
 * reported. It then reads the exit's thread dump and parses it into per-thread stacks. Only when
 * at least one thread is parsed does it build the event, using the main thread's stack, and hand
 * an AnrTimestampWriter to the write scope. That writer stores the exit timestamp, which lets the
 * duplicate check skip the same exit on later calls.
 */
package rum.anr

import android.app.ApplicationExitInfo
import app.context.AppContextHolder
import app.device.DatadogContext
import app.rum.SessionState
import storage.ItemPredicate
import storage.ItemVisitor
import app.threads.ThreadInfo
import integrity.LogAudience
import error.AnrLogMessages
import error.ConfigException
import error.ThreadDumpReader
import java.io.IOException
import java.io.InputStreamReader
import java.util.Locale
import kotlin.jvm.internal.Lambda

internal class AnrEventBuilder(
    private val sessionState: SessionState,
    private val reporter: FeatureToggle,
    private val exitInfo: ApplicationExitInfo,
    private val eventWriter: ItemVisitor
) : Lambda<Unit>(2), (DatadogContext, (ItemPredicate) -> Unit) -> Unit {
    override fun invoke(datadogContext: DatadogContext, writeScope: (ItemPredicate) -> Unit) {
            val sessionContext = sessionState.session
            val map = datadogContext.properties["rum"] as Map<String, Any?>?
            val sessionId = (map ?: emptyMap())["session_id"] as? String
            if (sessionContext.sessionId == sessionId) {
                return
            }
            val sdkCore = reporter.sdkCore
            val lastAnrTimestamp = sdkCore.getLastAnrTimestamp()
            val timestamp = exitInfo.timestamp
            // An exit whose timestamp equals the last stored ANR timestamp was already handled.
            // With no stored timestamp, this check is skipped.
            if (lastAnrTimestamp != null) {
                if (timestamp == lastAnrTimestamp) {
                    return
                }
            }
            var threads: List<ThreadInfo> = emptyList()
            // Failing to open the trace aborts the report. A null stream below only logs, leaves
            // threads empty, and so also ends with no event.
            val traceInputStream = try {
                exitInfo.traceInputStream
            } catch (e: IOException) {
                AppContextHolder.log(
                    sdkCore.getInternalLogger(), 5, LogAudience.USER, AnrReportMessages.TRACE_READ_FAILED, e, false, 48
                )
                return
            }
            if (traceInputStream == null) {
                AppContextHolder.log(
                    sdkCore.getInternalLogger(), 4, LogAudience.USER, AnrReportMessages.TRACE_MISSING, null, false, 56
                )
            } else {
                val parser = reporter.threadDumpParser
                val dumpText = try {
                    // use closes the stream whether or not reading throws. A read failure yields
                    // an empty string, which the blank check treats as no dump.
                    traceInputStream.use { InputStreamReader(it, Charsets.UTF_8).readText() }
                } catch (e: IOException) {
                    AppContextHolder.log(
                        parser.internalLogger, 5, LogAudience.USER, AnrLogMessages.DUMP_READ_FAILED, e, false, 48
                    )
                    ""
                }
                if (!dumpText.isBlank()) {
                    val parsedThreads = ArrayList<ThreadInfo>()
                    threads = parsedThreads
                    val currentThreadStack = StringBuilder()
                    var inThread = false
                    var threadName: String? = null
                    var threadState: String? = null
                    // A header line opens a thread block, "at " and "native: " lines add to its
                    // stack, and a blank line closes the block. A block is kept only if a blank
                    // line follows it, so the last block survives only when the text ends with a
                    // line break and lines() yields a trailing empty line.
                    for (line in dumpText.lines()) {
                        if (line.isBlank() && inThread) {
                            // A blank line closes the current thread's block.
                            if (currentThreadStack.length > 0 && threadName != null) {
                                // For example, TimedWaiting becomes Timed_Waiting and then
                                // timed_waiting, and Sleeping becomes sleeping. A missing state
                                // becomes an empty string.
                                var state = threadState ?: ""
                                if (state == "TimedWaiting") {
                                    state = "Timed_Waiting"
                                }
                                parsedThreads.add(
                                    ThreadInfo(
                                        threadName,
                                        state.lowercase(Locale.US),
                                        currentThreadStack.toString(),
                                        threadName == "main"
                                    )
                                )
                            }
                            currentThreadStack.setLength(0)
                            inThread = false
                        } else if (line.contains(" prio=") && line.contains(" tid=")) {
                            // The state is the last space-separated token of the header. The name
                            // is group 1 of THREAD_NAME_REGEX, or null when it does not match, and
                            // a null name drops the block.
                            threadState = line.split(" ").last()
                            val match = ThreadDumpReader.THREAD_NAME_REGEX.find(line)
                            inThread = true
                            threadName = match?.groupValues?.getOrNull(1)
                        } else if (inThread) {
                            val trimmed = line.trimStart()
                            if (trimmed.startsWith("at ") || trimmed.startsWith("native: ")) {
                                if (currentThreadStack.length > 0) {
                                    currentThreadStack.append('\n')
                                }
                                // The untrimmed line is stored, so the dump's indentation is kept.
                                // Lines are joined with newlines, and other lines inside a block
                                // are ignored.
                                currentThreadStack.append(line)
                            }
                        }
                    }
                    if (parsedThreads.isEmpty()) {
                        AppContextHolder.logToTargets(
                            parser.internalLogger,
                            5,
                            listOf(LogAudience.MAINTAINER, LogAudience.TELEMETRY),
                            AnrLogMessages.NO_THREADS_PARSED,
                            null,
                            56
                        )
                    }
                }
            }
            // The error stack comes from the first thread named main, or is an empty string if no
            // thread has that name.
            if (threads.isNotEmpty()) {
                val timestamp3 = exitInfo.timestamp
                val iterator = threads.iterator()
                var mainThread: ThreadInfo? = null
                while (iterator.hasNext()) {
                    val thread = iterator.next()
                    if (thread.name == "main") {
                        mainThread = thread
                        break
                    }
                }
                val mainThreadStack = mainThread?.stack ?: ""
                val canonicalName = ConfigException::class.java.canonicalName ?: ""
                val rumEvent = FeatureToggle.buildRumEvent(
                    reporter, datadogContext, 1, 1, "Application Not Responding", timestamp3, null,
                    mainThreadStack, canonicalName, threads, sessionState
                )
                // The event is written, and the ANR timestamp stored, only when the write scope
                // runs the AnrTimestampWriter.
                writeScope.invoke(AnrTimestampWriter(reporter, exitInfo, eventWriter, rumEvent, sessionState))
            }
        }
}
