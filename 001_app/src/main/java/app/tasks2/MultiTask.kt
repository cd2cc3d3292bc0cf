/*
 * Packages one of many deferred actions as a Runnable, with kind choosing the branch of run and
 * first, second and third holding its arguments until run casts them back. Branches cover media
 * error and format-change callbacks, feature snapshots, font metadata loading, and HTTP reply
 * delivery. Others write and read an id file made of type-length-value blocks, hand a broadcast to
 * a receiver, schedule transport events, and refresh a playback queue tracker. The write and read
 * branches of the id file must agree on its layout: a version block, then a data block. Branches
 * share no state beyond the objects they are given.
 */
package app.tasks2

import android.content.Context
import android.content.Intent
import android.util.Pair
import androidx.media3.common.a0_2
import androidx.media3.common.o_2
import androidx.media3.exoplayer.source.D
import anon.IdStore
import anon.OrderMessage
import anon.SizeMessage
import arrays.ArrayUtils
import audio.AudioEventListener
import backends.EventBackend
import base.CallbackBase
import bridge.ResultHolder
import bytes.ByteUtils
import collections.FrozenList
import collections.FrozenListBuilder
import emoji.BackgroundLoader
import features.FeatureScope
import features.UuidParser
import files.FileHandler
import fontload.FontMetadataLoader
import fontload.LoaderCallback
import fontload.MetadataLoader
import fonts.FontConfigs
import functions.BiCallback
import holders.DispatchHolder
import holders.FileAccess
import holders.StoreHolder
import holders.TargetHolder
import http.CallbackCall
import http.RemoteCall
import http.Reply
import http.ReplyCallback
import ids.IdSerializer
import java.io.IOException
import java.nio.ByteBuffer
import java.util.UUID
import java.util.concurrent.ThreadPoolExecutor
import jobs.PersistTask
import lambdas.ValueConsumer
import logext.LoggerExtensions
import logging.DiagnosticLogger
import logging.LogTarget
import model.VersionedValue
import numbers.UnsignedShort
import playback.ForwardingListener
import playback.PeriodQueue
import playback.ReuseEvaluation
import receivers.Receiver
import scheduling.EventScheduler
import storage.EventStore
import tlv.Block
import tlv.BlockType
import tlv.ParseResult
import tlv.TruncatedMessage
import tlv.UnknownTypeMessage
import tracking.QueueTracker
import transport.EventContext
import transport.EventPayload
import video.VideoEventListener

class MultiTask : Runnable {
    val kind: Int
    val first: Any?
    val second: Any?
    val third: Any?

    constructor(scope: FeatureScope, keys: Set<*>, callback: BiCallback) {
        kind = 2
        first = scope
        second = keys
        // The callback is stored under the same type that branch 2 casts it back to before
        // invoking it.
        third = callback as kotlin.jvm.internal.m_2
    }

    constructor(first: Any?, second: Any?, third: Any?, kind: Int) {
        this.kind = kind
        this.first = first
        this.second = second
        this.third = third
    }

    /**
     * Builds the kind-9 task that looks up a transport backend and persists an event payload
     * through the scheduler.
     */
    constructor(
        scheduler: EventScheduler,
        context: EventContext,
        callback: com.valsafen.android.internal.player.media3.k_2,
        payload: EventPayload
    ) {
        kind = 9
        first = scheduler
        second = context
        third = payload
    }

    override fun run() {
        when (kind) {
            0 -> {
                val source = first as EventSource
                val windowIndex = source.windowIndex
                val listener = second as ControllerStatus
                val error = third as Exception?
                listener.onSessionManagerError(windowIndex, source.mediaPeriodId, error)
            }
            1 -> {
                val holder = first as TargetHolder
                (holder.target as AudioEventListener).onInputFormatChanged(
                    second as o_2?,
                    third as ReuseEvaluation?
                )
            }
            2 -> {
                val scope = first as FeatureScope
                // The snapshot is read only after the scope's initialized flag is set; before that
                // the task does nothing and the callback is never invoked.
                if (scope.state.initialized.get()) {
                    val snapshot = scope.reader.read(second as Set<*>)
                    val details = scope.resolver.resolve(snapshot)
                    (third as kotlin.jvm.internal.m_2).invoke(snapshot, details)
                }
            }
            3 -> {
                val loader = first as BackgroundLoader
                val callback = second as CallbackBase
                val executor = third as ThreadPoolExecutor
                // Any failure, including a device with no font provider, goes to onFailed. The
                // executor is then shut down so that its threads do not outlive the failed load.
                try {
                    val config = FontConfigs.create(loader.context)
                        ?: throw RuntimeException("EmojiCompat font provider not available on this device.")
                    val metadataLoader = config.loader as FontMetadataLoader
                    // The executor is set under the loader's lock before load starts, so the
                    // loader sees it when the load begins.
                    synchronized(metadataLoader.lock) {
                        metadataLoader.executor = executor
                    }
                    (config.loader as MetadataLoader).load(LoaderCallback(callback, executor))
                } catch (e: Throwable) {
                    callback.onFailed(e)
                    executor.shutdown()
                }
            }
            4 -> {
                val store = (first as StoreHolder).writeStore as IdStore
                val id = second as UUID?
                val serializer = third as IdSerializer
                val file = store.fileOrchestrator.resolveFile(store.featureName, "anonymous_id_key", store.storageDir)
                // The version payload is the 4-byte int 0, so its block is 6 + 4 = 10 bytes.
                val versionBytes = ByteBuffer.allocate(Int.SIZE_BYTES).putInt(0).array()
                val logger = store.internalLogger
                // Each block is a 2-byte type, a 4-byte length and then the payload
                val versionBlock: ByteArray?
                if (versionBytes.size != 0) {
                    val size = 6 + versionBytes.size
                    // A block larger than the size cap is logged and left null, which later stops
                    // the file from being written.
                    if (size <= 10485760) {
                        versionBlock = ByteBuffer.allocate(size)
                            .putShort(0.toShort())
                            .putInt(versionBytes.size)
                            .put(versionBytes)
                            .array()
                    } else {
                        LoggerExtensions.log(logger, 4, LogTarget.MAINTAINER, SizeMessage(10485760, size, 1), null, false, 56)
                        versionBlock = null
                    }
                } else {
                    versionBlock = null
                }
                val dataBytes = serializer.serialize(id).toByteArray(Charsets.UTF_8)
                var dataBlock: ByteArray? = null
                if (dataBytes.size != 0) {
                    // For example, a 36-byte serialized id gives a block of 6 + 36 = 42 bytes.
                    val size = 6 + dataBytes.size
                    if (size > 10485760) {
                        LoggerExtensions.log(logger, 4, LogTarget.MAINTAINER, SizeMessage(10485760, size, 1), null, false, 56)
                    } else {
                        dataBlock = ByteBuffer.allocate(size)
                            .putShort(1.toShort())
                            .putInt(dataBytes.size)
                            .put(dataBytes)
                            .array()
                    }
                }
                // The file is written only when both blocks were built; otherwise nothing is
                // written and any existing file is left as it is.
                if (versionBlock != null && dataBlock != null) {
                    // The two blocks are joined with IdStore.separator and an empty prefix and
                    // suffix.
                    val joined = ByteUtils.join(
                        ArrayUtils.toList(arrayOf(versionBlock, dataBlock)),
                        IdStore.separator,
                        ByteArray(0),
                        ByteArray(0),
                        logger
                    )
                    (store.fileAccess as FileHandler).write(file, joined, false)
                }
            }
            5 -> {
                val store = (first as StoreHolder).readStore as IdStore
                val parser = second as UuidParser
                val resultHolder = third as ResultHolder
                val file = store.fileOrchestrator.resolveFile(store.featureName, "anonymous_id_key", store.storageDir)
                // When the file is missing, control skips to the end and the callback receives
                // null.
                val exists = CallbackBase.fileExists(file, store.internalLogger)
                val callback = resultHolder.callback as ValueConsumer
                if (exists) {
                    val fileAccess = store.fileAccess as FileAccess
                    val bytes = (fileAccess.fileHandler as FileHandler).read(file) as ByteArray
                    val blocks = ArrayList<Block>()
                    var position = 0
                    val target = LogTarget.MAINTAINER
                    // Blocks are read one after another until the data ends or a block is malformed
                    while (true) {
                        // Parsing ends cleanly when the position reaches the end of the data.
                        if (position >= bytes.size) {
                            break
                        }
                        // A type field needs 2 bytes; if fewer remain, the truncation is logged
                        // and parsing stops.
                        val typeEnd = position + 2
                        val typeResult: ParseResult?
                        if (typeEnd > bytes.size) {
                            LoggerExtensions.log(fileAccess.logger as DiagnosticLogger, 4, target, TruncatedMessage.INSTANCE, null, false, 56)
                            typeResult = null
                        } else {
                            val typeCode = ByteBuffer.wrap(ByteUtils.slice(position, bytes, typeEnd)).short
                            // The short is wrapped as unsigned before lookup; an unknown code is
                            // logged and ends parsing.
                            val type = BlockType.byCode[UnsignedShort(typeCode)] as BlockType?
                            if (type != null) {
                                typeResult = ParseResult(type, typeEnd)
                            } else {
                                LoggerExtensions.log(fileAccess.logger as DiagnosticLogger, 4, target, UnknownTypeMessage(typeCode), null, false, 56)
                                typeResult = null
                            }
                        }
                        val blockResult: ParseResult?
                        if (typeResult != null) {
                            val lengthStart = typeResult.end
                            val dataStart = lengthStart + 4
                            val dataResult: ParseResult?
                            if (dataStart > bytes.size) {
                                LoggerExtensions.log(fileAccess.logger as DiagnosticLogger, 4, target, TruncatedMessage.INSTANCE, null, false, 56)
                                dataResult = null
                            } else {
                                // The 4-byte length is read big-endian, the ByteBuffer default.
                                // For a block at position 0 with a 4-byte payload, the type spans
                                // 0 to 2, the length spans 2 to 6, and the data spans 6 to 10.
                                val dataEnd = ByteBuffer.wrap(ByteUtils.slice(lengthStart, bytes, dataStart)).int + dataStart
                                val data = ByteUtils.slice(dataStart, bytes, dataEnd)
                                dataResult = ParseResult(data, dataEnd)
                            }
                            if (dataResult != null) {
                                val block = Block(
                                    typeResult.value as BlockType,
                                    dataResult.value as ByteArray,
                                    fileAccess.logger as DiagnosticLogger
                                )
                                blockResult = ParseResult(block, dataResult.end)
                            } else {
                                blockResult = null
                            }
                        } else {
                            blockResult = null
                        }
                        if (blockResult == null) {
                            break
                        }
                        blocks.add(blockResult.value as Block)
                        // The next block starts right after this block's data.
                        position = blockResult.end
                    }
                    val count = blocks.size
                    val typeCount = BlockType.values().size
                    // The file must hold exactly one block per BlockType value; any other count is
                    // logged and yields null.
                    if (count != typeCount) {
                        LoggerExtensions.log(store.internalLogger, 5, target, SizeMessage(count, typeCount, 0), null, false, 56)
                        callback.invoke(null)
                        return
                    }
                    val versioned: VersionedValue?
                    if (blocks[0].type != BlockType.VERSION_CODE && blocks[1].type != BlockType.DATA) {
                        LoggerExtensions.log(store.internalLogger, 5, target, OrderMessage.INSTANCE, null, false, 56)
                        versioned = null
                    } else {
                        // The version int comes from block 0's data, and the id is parsed from
                        // block 1's data decoded as UTF-8.
                        val versionBlock = blocks[0]
                        val dataBlock = blocks[1]
                        versioned = VersionedValue(
                            ByteBuffer.wrap(versionBlock.data).int,
                            parser.parse(String(dataBlock.data, Charsets.UTF_8))
                        )
                    }
                    if (versioned == null) {
                        callback.invoke(null)
                        return
                    }
                    callback.invoke(versioned.value as UUID?)
                    return
                }
                // Every path that returns normally invokes the callback exactly once.
                callback.invoke(null)
            }
            6 -> {
                val call = (first as TargetHolder).target as CallbackCall
                // Cancellation is checked when the task runs, so a call canceled after its reply
                // arrived reports an IOException("Canceled") instead of the reply.
                val canceled = call.delegate.isCanceled()
                val callback = second as ReplyCallback
                if (canceled) {
                    callback.onFailure(call as RemoteCall, IOException("Canceled"))
                } else {
                    callback.onResponse(call as RemoteCall, third as Reply?)
                }
            }
            7 -> {
                val call = (first as TargetHolder).target as CallbackCall
                val error = third as Throwable?
                (second as ReplyCallback).onFailure(call as RemoteCall, error)
            }
            8 -> {
                (first as Receiver).handle(second as Context?, third as Intent?)
            }
            9 -> {
                val context = second as EventContext
                val backendName = context.backendName
                val payload = third as EventPayload?
                val scheduler = first as EventScheduler
                val logger = EventScheduler.LOGGER
                try {
                    val backend = scheduler.backends.get(backendName)
                    // An unregistered backend name is logged as a warning and no event is
                    // persisted.
                    if (backend == null) {
                        val message = "Transport backend '" + backendName + "' is not registered"
                        logger.warning(message)
                        IllegalArgumentException(message)
                    } else {
                        // The payload is decorated by the backend and then persisted through a
                        // kind-6 PersistTask run inside the store's critical section.
                        val decorated = (backend as EventBackend).decorate(payload)
                        val guard = scheduler.guard
                        val task = PersistTask(scheduler, context, decorated, 6)
                        (guard as EventStore).runCritical(task)
                    }
                } catch (e: Exception) {
                    // Failures in lookup, decoration or persistence are logged, not rethrown, so
                    // the runnable always returns normally.
                    logger.warning("Error scheduling event " + e.message)
                }
            }
            10 -> {
                val queue = first as PeriodQueue
                val periods = (second as FrozenListBuilder).build()
                val collector = queue.analytics
                val player = collector.player
                val tracker = collector.queueTracker
                // The tracker's queue is replaced with an immutable copy of the newly built
                // periods.
                tracker.queue = FrozenList.copyOf(periods)
                // The playing period is the first entry and the reading period comes from third;
                // when the list is empty, both keep their previous values.
                if (!periods.isEmpty()) {
                    tracker.playingPeriod = periods[0] as D
                    val readingPeriod = third as D
                    tracker.readingPeriod = readingPeriod
                }
                // The current period is derived only when unset, from the player, the queue, the
                // playing period and the tracker's period.
                if ((tracker.currentPeriod as D?) == null) {
                    tracker.currentPeriod = QueueTracker.findCurrentPeriod(
                        player,
                        tracker.queue as FrozenList,
                        tracker.playingPeriod as D?,
                        tracker.period as a0_2
                    )
                }
                // The refresh runs last, after the queue and periods are updated, using the
                // player's current timeline.
                tracker.refresh(player.currentTimeline())
            }
            11 -> {
                val listener = (first as ForwardingListener).owner.eventListener
                val pair = second as Pair<*, *>
                // The pair carries the window index first and the period id second, matching the
                // else branch of IndexedTask.
                listener.onSessionManagerError(pair.first as Int?, pair.second as D?, third as Exception?)
            }
            else -> {
                // Handles kind 12 and any other unlisted kind, so an unexpected kind fails at this
                // cast.
                val holder = first as DispatchHolder
                (holder.listener as VideoEventListener).onInputFormatChanged(
                    second as o_2?,
                    third as ReuseEvaluation?
                )
            }
        }
    }

}
